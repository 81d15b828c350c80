/*
 * Holds one shared JHSDK and shows the user agreement as a dialog that Back and outside touches
 * cannot dismiss, so the player must press a button. Decline finishes the activity and never calls
 * the callback. onSDKListener is the interface init reports success through.
 */
package com.welvotia.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.welvotia.utils.callback.Callback1;

public class JHSDK {
    private static final JHSDK instance = new JHSDK();

    public interface onSDKListener {
        void onInitSuccess();
    }

    public static JHSDK getInstance() {
        return instance;
    }

    /**
     * Agreeing calls the callback with true; declining finishes the activity.
     */
    public void userAgreement(Activity activity, Callback1 callback1) {
        // show() is called at once, and nothing reaches the caller until a button is pressed.
        new AlertDialog.Builder(activity)
                .setTitle("User agreement")
                .setMessage("Please read and accept the user agreement and privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> callback1.onCallBack(true))
                .setNegativeButton("Decline", (dialog, which) -> activity.finish())
                .show();
    }
}

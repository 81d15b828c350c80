// Stand-in for the third-party channel SDK (see README): not the real SDK. The float is one button
// over the activity; a click asks the game to switch account.
package com.zqhy.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zqhy.sdk.platform.TsGameSDKApi;

public class FloatWindowManager {
    private static FloatWindowManager instance;
    private final Context context;
    /** The float button, null until created. */
    public Button floatView;

    private FloatWindowManager(Context context) {
        this.context = context;
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }

    public void createFloat() {
        if (floatView != null) {
            return;
        }
        Log.d(TsGameSDKApi.TAG, "createFloat");
        floatView = new Button(context);
        floatView.setText("Account");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(0, 120, 215));
        floatView.setOnClickListener(v -> TsGameSDKApi.getInstance().reLoginCallBack.onReLogin());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 0);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        ((Activity) context).getWindowManager().addView(floatView, params);
    }

    public void showFloat() {
        Log.d(TsGameSDKApi.TAG, "showFloat");
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloat() {
        Log.d(TsGameSDKApi.TAG, "hideFloat");
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void destroyFloat(Activity activity) {
        Log.d(TsGameSDKApi.TAG, "destroyFloat");
        if (floatView != null) {
            activity.getWindowManager().removeView(floatView);
            floatView = null;
        }
    }
}

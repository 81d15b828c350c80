// Stand-in for the third-party channel SDK (see README): not the real SDK. It shows plain dialogs,
// logs every call under the tag "TsGameSDK" and never takes money.
package com.zqhy.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.GameRoleCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.model.SDKModel;

import java.util.UUID;

public class TsGameSDKApi {
    public static final String TAG = "TsGameSDK";
    private static final TsGameSDKApi instance = new TsGameSDKApi();
    /** Called by the float button to switch account. */
    public ReLoginCallBack reLoginCallBack;

    public static TsGameSDKApi getInstance() {
        return instance;
    }

    public void showInstructionDialog(Activity activity, String appid, String appkey, InstructionCallBack callBack) {
        Log.d(TAG, "showInstructionDialog appid=" + appid + " appkey=" + appkey);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            callBack.onInstructionFailure("appid or appkey is empty");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Permissions")
                .setMessage("The game needs storage and phone state permissions.")
                .setCancelable(false)
                .setPositiveButton("OK", (d, w) -> callBack.onInstructionSuccess())
                .setNegativeButton("Cancel", (d, w) -> callBack.onInstructionCancel())
                .show();
    }

    public void init(Activity activity, String appid, String appkey, InitCallBack callBack) {
        Log.d(TAG, "init appid=" + appid + " appkey=" + appkey);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            callBack.onInitFailure("appid or appkey is empty");
            return;
        }
        SDKModel.getInstance().setInit(true);
        new Handler(Looper.getMainLooper()).post(callBack::onInitSuccess);
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        Log.d(TAG, "registerReLoginCallBack " + callBack);
        reLoginCallBack = callBack;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        Log.d(TAG, "login");
        EditText account = new EditText(activity);
        account.setHint("Account");
        new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Login", (d, w) -> {
                    String name = account.getText().toString().trim();
                    Log.d(TAG, "login account=" + name);
                    if (name.isEmpty()) {
                        Log.d(TAG, "login failure: account name is empty");
                        callBack.onLoginFailure("account name is empty");
                        return;
                    }
                    SDKModel.getInstance().setShowFloat(true);
                    callBack.onLoginSuccess(name, UUID.randomUUID().toString(), 0, "ok", "");
                })
                .setNegativeButton("Cancel", (d, w) -> callBack.onLoginCancel())
                .show();
    }

    public void pay(Activity activity, PayParams params, PayCallBack callBack) {
        Log.d(TAG, "pay " + params);
        callBack.onPayFailure("stand-in SDK takes no payment");
    }

    public void exit(Activity activity, int type, ExitCallBack callBack, Object extra) {
        Log.d(TAG, "exit type=" + type);
        new AlertDialog.Builder(activity)
                .setTitle("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> callBack.onExit())
                .setNegativeButton("Continue", (d, w) -> callBack.onContinueGame())
                .setOnCancelListener(d -> callBack.onCancel())
                .show();
    }

    public void reFreshGameData(Activity activity, GameDataParams params, GameDataReFreshCallBack callBack) {
        Log.d(TAG, "reFreshGameData " + params);
        callBack.reFreshOk();
    }

    public void gameRole(Activity activity, GameDataParams params, GameRoleCallBack callBack) {
        Log.d(TAG, "gameRole " + params);
        callBack.reFreshOk();
    }

    public void onStatResume(Activity activity) {
        Log.d(TAG, "onStatResume " + activity.getClass().getSimpleName());
    }

    public void onStatPause(Activity activity) {
        Log.d(TAG, "onStatPause " + activity.getClass().getSimpleName());
    }
}

// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String username, String token, int errno, String msg, String util);

    void onLoginCancel();

    void onLoginFailure(String msg);
}

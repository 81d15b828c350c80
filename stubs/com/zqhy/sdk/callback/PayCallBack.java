// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.callback;

public interface PayCallBack {
    void onPaySuccess(String msg);

    void onPayFailure(String msg);

    void onPayCancel();
}

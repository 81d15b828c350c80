// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.callback;

public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}

// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.callback;

public interface GameDataReFreshCallBack {
    void reFreshOk();

    void reFreshFailure(String msg);
}

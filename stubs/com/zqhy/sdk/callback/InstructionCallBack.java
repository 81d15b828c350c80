// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.callback;

public interface InstructionCallBack {
    void onInstructionSuccess();

    void onInstructionCancel();

    void onInstructionFailure(String msg);
}

// Stand-in for the third-party channel SDK (see README): not the real SDK.
package com.zqhy.sdk.model;

public class SDKModel {
    private static final SDKModel instance = new SDKModel();
    boolean init;
    boolean showFloat;

    public static SDKModel getInstance() {
        return instance;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isIsShowFloat() {
        return showFloat;
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }
}

/*
 * Declares what a channel offers: platform name and version, a pre-init step with a callback, and
 * init, which hands over the success listener and the platform callback for server calls. It also
 * covers login and logout, payment with optional order signing through getOrderId, an exit view,
 * game-data reporting, the user id and a debug switch. GameActivity calls pre-init, then init,
 * then login from the init listener.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;

import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.httpdns.HttpsRequest;

/**
 * A channel SDK as the SDK core drives it.
 */
public interface IChannel {
    String getPlatformName();

    String getPlatformVersion();

    void initBeforeSDK(Activity activity, Callback1 afterCall1);

    void init(Activity activity, JHInitParams jhInitParams, JHSDK.onSDKListener onSDKListener, IPlatformCallback iImplCallback);

    void login(Activity activity);

    void logout(Activity activity);

    void pay(Activity activity, JHOrder info);

    boolean hasExitView();

    boolean showExitView(Activity activity);

    void submitGameData(Activity activity, JHRoleData info);

    void getOrderId(JHOrder info, Activity activity, HttpsRequest.ResultInfoCallBack resultInfoCallBack);

    String getUserId();

    /**
     * When true, the caller has the order signed through getOrderId before pay, as
     * GameActivity.buy does.
     */
    boolean isNeedChargeSign();

    void setDebug(boolean isDebug);
}

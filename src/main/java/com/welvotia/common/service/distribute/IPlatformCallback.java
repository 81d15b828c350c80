package com.welvotia.common.service.distribute;

import android.os.Handler;

import com.welvotia.common.model.JHOrder;
import com.welvotia.utils.httpdns.HttpsRequest;

import org.json.JSONObject;

/**
 * The SDK core's side, handed to the channel in init: it talks to the SDK's server.
 */
public interface IPlatformCallback {
    /** Sends the channel's login data to the server; the answer (with "openid") goes to handler as the "data" string. */
    void onLoginSuccess(String userId, String userName, JSONObject data, String token, Handler handler);

    /** Asks the server to sign an order; its answer may hold "ext" with "sign" and "extendsinfo". */
    void getOrderId(JSONObject data, JHOrder order, HttpsRequest.ResultInfoCallBack callBack);
}

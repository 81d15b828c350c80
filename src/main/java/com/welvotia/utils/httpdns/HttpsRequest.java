/*
 * Holds only the callback type through which order-signing answers arrive as a ResultInfo.
 */
package com.welvotia.utils.httpdns;

public class HttpsRequest {
    public interface ResultInfoCallBack {
        void onFinish(ResultInfo result);
    }
}

/*
 * A callback taking any object. JHSDK passes true to it when the user agrees.
 */
package com.welvotia.utils.callback;

public interface Callback1 {
    void onCallBack(Object o);
}

/*
 * Writes debug lines under the fixed tag "JHSDK", which the channel tests read back.
 */
package com.welvotia.utils.futils;

import android.util.Log;

public class LoggerUtil {
    public static final String TAG = "JHSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

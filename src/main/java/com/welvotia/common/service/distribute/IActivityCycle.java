/*
 * Declares the activity lifecycle and input events an implementer is forwarded, each with its
 * activity where there is one. The result, intent, configuration and touch methods get no activity
 * argument.
 */
package com.welvotia.common.service.distribute;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

public interface IActivityCycle {
    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void dispatchTouchEvent(MotionEvent event);
}

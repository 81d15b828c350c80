/*
 * Shows a full-screen black overlay with a centred "health_splash" drawable for two seconds, then
 * runs the JHSDK user agreement, then starts the activity class named by the manifest meta-data
 * "QX_MAIN" and closes itself. The overlay is added straight to the WindowManager rather than set
 * as content, and the fields splashView and windowManager hold it between the UI-thread setup, the
 * delayed Handler that removes it, and onDestroy. The steps are chained through callbacks: splash
 * timeout, then agreement result, then launch on the UI thread.
 */
package com.welvotia.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvotia.common.JHSDK;
import com.welvotia.utils.callback.Callback1;

public class SplashActivity extends Activity {

    /**
     * Null until showHealthySplash builds the overlay on the UI thread; it stays set afterwards,
     * so a second call reuses it instead of building another.
     */
    RelativeLayout splashView;
    /**
     * Set only when the overlay is added, so a non-null value means addView has been called at
     * least once; onDestroy and the Handler both rely on that check.
     */
    WindowManager windowManager;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Back within the splash: the overlay goes with the activity.
        if (windowManager != null) {
            try {
                // Removal is immediate because the overlay uses this activity's window and must be
                // gone before the activity is torn down; if the timed Handler already removed it,
                // the call throws and is ignored below.
                windowManager.removeViewImmediate(splashView);
            } catch (Exception e) {
                // the view may already be detached
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order is fixed: splash timeout, then the user agreement, then launching the main
        // activity.
        showHealthySplash(this, new Callback1() {
            @Override
            public void onCallBack(Object o) {
                JHSDK.getInstance().userAgreement(SplashActivity.this, new Callback1() {
                    @Override
                    public void onCallBack(Object o) {
                        // The agreement callback can arrive on any thread, so starting the next
                        // activity is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goGameActivity();
                                // Closes the splash even when goGameActivity could not resolve the
                                // class and so did not call finish itself.
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    public void showHealthySplash(Activity activity, Callback1 callback1) {
        // Bound to the main looper, so handleMessage runs on the UI thread about two seconds after
        // the message is queued.
        Handler handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A destroyed activity skips both overlay removal and the callback; onDestroy has
                // already tried to remove the overlay.
                if (activity.isDestroyed()) {
                    return;
                }
                // Called from the UI thread, so this runnable runs at once and the overlay is gone
                // before callback1 runs below.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (splashView == null || windowManager == null) {
                            return;
                        }
                        splashView.setVisibility(View.GONE);
                        splashView.removeAllViews();
                        try {
                            windowManager.removeView(splashView);
                        } catch (Exception e) {
                            // the view may already be detached
                        }
                    }
                });
                // Passes null because the callback only signals that the splash time is over.
                callback1.onCallBack(null);
            }
        };

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds and attaches the overlay only on the first call; later calls only queue
                // another timeout.
                if (splashView == null) {
                    splashView = new RelativeLayout(activity);
                    splashView.setBackgroundColor(Color.BLACK);
                    splashView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    ImageView imageView = new ImageView(activity);
                    // Looks the drawable up by name at runtime; if it is absent the id is 0 and
                    // the image view gets no background.
                    int drawableId = activity.getResources().getIdentifier("health_splash", "drawable", activity.getPackageName());
                    imageView.setBackgroundResource(drawableId);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    splashView.addView(imageView, layoutParams);

                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    // Not focusable, so key input and focus stay with the activity window
                    // underneath while the overlay covers it.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    // 如果LayoutParams是父view的布局参数,type无效,如果是wm.addView,那么需要设置,用来指定这个view的类型
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;//窗口的高和宽
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.x = 0;
                    params.y = 0;
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(splashView, params);


                }
                // handleMessage ignores the message code, so only the 2000 ms delay matters here.
                handler.sendEmptyMessageDelayed(0x01, 2000);

            }
        });
    }

    public void goGameActivity() {
        try {
            // With no "QX_MAIN" entry this is "", Class.forName fails, the exception is caught
            // below and nothing is started.
            String mainActivityName = getMainActivityName(this);
            Class<?> mainActivityClass = Class.forName(mainActivityName);
            Intent intent = new Intent(this, mainActivityClass);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The "QX_MAIN" meta-data must hold a fully qualified activity class name. Returns "" if the
     * own package cannot be looked up or holds no such meta-data.
     */
    public String getMainActivityName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Returns "" both when the app has no meta-data bundle and when the bundle lacks the
            // key.
            return metaData == null ? "" : metaData.getString("QX_MAIN", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

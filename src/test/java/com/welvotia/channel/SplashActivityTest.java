/*
 * Checks the splash flow under Robolectric. The splash view is attached on launch, gone after two
 * seconds of main-looper time, and replaced by the agreement dialog. Agreeing starts the class
 * named by the QX_MAIN meta-data, which is the example GameActivity, and finishes the splash.
 * Declining, or a QX_MAIN that names no existing class, finishes the splash without starting
 * anything.
 */
package com.welvotia.channel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.splashView.isAttachedToWindow());
        // idleFor advances the paused looper clock and runs anything posted within those two
        // seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.splashView.isAttachedToWindow());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return splash;
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling after the click lets work posted by the button run before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void splashThenAgreementThenGame() {
        SplashActivity splash = launch();
        click(AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.welvotia.channel.example.GameActivity", started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningOrAMissingGameClassStartsNothing() {
        SplashActivity splash = launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Changes QX_MAIN in the package's meta-data for the rest of this test, so the next launch
        // reads the new class name.
        shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName())
                .applicationInfo.metaData.putString("QX_MAIN", "com.welvotia.channel.Missing");
        splash = launch();
        click(AlertDialog.BUTTON_POSITIVE);
        // With no such class, nothing is started, yet the splash still finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}

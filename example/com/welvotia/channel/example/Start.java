/*
 * Runs one scripted session under Robolectric from a command line. main runs the single JUnit
 * test, prints each failure, and exits with 0 on success or 1 otherwise. The test reads five
 * space-separated values from the start.args system property and launches the splash activity. It
 * advances the main looper by two seconds and accepts the agreement. It then builds GameActivity
 * from the intent the splash started and clicks through its dialogs. After that it logs in,
 * creates and levels a role, buys, and presses Back. Each step is printed with a "== " prefix.
 * click always idles the main looper, so callbacks it posts run before the next step.
 */
package com.welvotia.channel.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.welvotia.channel.SplashActivity;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.stream.Collectors;

/**
 * Starts the app under Robolectric and plays one game session:
 * java ... -Dstart.args="ACCOUNT SERVER_ID ROLE_NAME LEVEL AMOUNT_IN_FEN" com.welvotia.channel.example.Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getException());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        // Splitting on single spaces means no value may contain a space, and two spaces in a row
        // yield an empty entry. An unset property gives [""], whose length 1 fails the check
        // below.
        String[] a = System.getProperty("start.args", "").split(" ");
        if (a.length != 5) {
            throw new IllegalArgumentException("start.args must be: ACCOUNT SERVER_ID ROLE_NAME LEVEL AMOUNT_IN_FEN");
        }
        step("launch SplashActivity");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        step("windows: " + windows(splash));
        // Advancing two seconds of looper time runs work the splash posted. SplashActivityTest
        // asserts that the splash view is gone by then and the agreement dialog is showing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        step("after 2 s, windows: " + windows(splash) + "; accept the agreement");
        click(AlertDialog.BUTTON_POSITIVE);
        // getNextStartedActivity gives null when the splash started nothing, and getComponent on
        // it then throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        step("started " + next.getComponent().getClassName() + ", splash finishing: " + splash.isFinishing());

        // Building from the splash's intent runs GameActivity.onCreate, whose pre-init shows the
        // instruction dialog accepted next.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        step("accept the instruction dialog");
        click(AlertDialog.BUTTON_POSITIVE);
        step("log in as '" + a[0] + "'");
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(a[0]);
        click(AlertDialog.BUTTON_POSITIVE);
        // Server sets User.userId only when the login answer reaches it, so null here means login
        // did not get that far.
        if (User.getInstance().userId == null) {
            step("login failed: no role and no order made");
            return;
        }
        step("logged in, user id " + game.channel.getUserId());

        // The server name is "Server " plus the id, and the role id is fixed at "role-1". The
        // level stays a string.
        JHRoleData role = new JHRoleData(a[1], "Server " + a[1], "role-1", a[2], a[3]);
        step("create role " + a[2] + " on server " + a[1]);
        game.createRole(role);
        step("role reaches level " + a[3]);
        game.levelUp(role);

        // The order id uses the current time in milliseconds. parseInt throws
        // NumberFormatException for a non-numeric amount, which fails the test.
        JHOrder order = new JHOrder("order-" + System.currentTimeMillis(), a[1], "Server " + a[1], "role-1", a[2], "Gems", Integer.parseInt(a[4]));
        step("buy Gems for " + a[4] + " fen");
        game.buy(order);
        step("order valid: " + order.getState());

        step("press Back, choose Continue");
        game.onBackPressed();
        // BUTTON_NEGATIVE is the exit dialog's Continue button; the next line prints whether the
        // activity is finishing.
        click(AlertDialog.BUTTON_NEGATIVE);
        step("game finishing: " + game.isFinishing());
    }

    private static void click(int button) {
        // Acts only on the most recent AlertDialog. Idling the main looper runs whatever the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String windows(Activity activity) {
        // Lists the simple class names of every view attached through the activity's window
        // manager, so dialogs and overlays appear next to the activity's own window.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        return wm.getViews().stream().map(v -> v.getClass().getSimpleName()).collect(Collectors.toList()).toString();
    }

    private static void step(String text) {
        System.out.println("== " + text);
    }
}

/*
 * Drives the channel through dialogs under Robolectric, with an in-test platform callback playing
 * the server. Its login answer gives openid "oid-" plus the account and sets the user id to "uid-"
 * plus the account. Its order signing returns whatever orderAnswer holds. Each test reads
 * behaviour back from the last log line under a tag, or from dialog, activity and float window
 * state. setUp resets SDKModel's init and float flags and builds a fresh activity, because
 * SDKModel is a static singleton shared by every test.
 */
package com.welvotia.channel.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.httpdns.HttpsRequest;
import com.welvotia.utils.httpdns.ResultInfo;
import com.zqhy.sdk.model.SDKModel;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest {
    private final ChannelApi channel = new ChannelApi();
    private Activity activity;
    /**
     * Counts calls to the init-success listener given in init().
     */
    private int inits;
    /**
     * The last JSON the channel sent for login, kept for assertions on account and token.
     */
    private JSONObject loginSent;
    /**
     * The last JSON the channel sent for order signing.
     */
    private JSONObject orderSent;
    /**
     * Answer text returned for the next order. Tests change it between calls, including to text
     * that is not JSON.
     */
    private String orderAnswer = "{}";
    /**
     * Counts the answers the channel passed on to the test's own callback.
     */
    private int orderAnswers;

    /** The SDK core's side: answers from what it gets. */
    private final IPlatformCallback core = new IPlatformCallback() {
        @Override
        public void onLoginSuccess(String userId, String userName, JSONObject data, String token, Handler handler) {
            loginSent = data;
            // The "uid-" and "oid-" prefixes differ, so loginSendsAccountAndItsOpenidSignsOrders
            // shows that getUserId returns the uid form while order data carries the oid form.
            User.getInstance().userId = "uid-" + data.optString("username");
            Message msg = handler.obtainMessage();
            msg.getData().putString("data", "{\"openid\":\"oid-" + data.optString("username") + "\"}");
            handler.sendMessage(msg);
        }

        @Override
        public void getOrderId(JSONObject data, JHOrder order, HttpsRequest.ResultInfoCallBack callBack) {
            orderSent = data;
            ResultInfo result = new ResultInfo();
            result.data = orderAnswer;
            // Answers synchronously, so the order state is already set when getOrderId returns,
            // and the assertions check it straight after.
            callBack.onFinish(result);
        }
    };

    @Before
    public void setUp() {
        // Without this reset, one test's login could leave the float button enabled for the next.
        SDKModel.getInstance().setInit(false);
        SDKModel.getInstance().setShowFloat(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String lastLog(String tag) {
        // Throws IndexOutOfBoundsException when nothing has been logged under the tag.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    private void init() {
        // The same chain as GameActivity but with a counting listener. The positive click accepts
        // the instruction dialog that pre-init shows.
        channel.initBeforeSDK(activity, ok -> channel.init(activity, new JHInitParams(), () -> inits++, core));
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private void enterAccount(String name) {
        // Fails when login left no dialog open. That dialog's view is the account EditText.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    private void initAndLogin(String name) {
        init();
        channel.login(activity);
        enterAccount(name);
    }

    private JHOrder order() {
        // 600 fen on server "7". pay logs it as serverid=7 amount=6.
        return new JHOrder("o-1", "7", "S7", "r-1", "Knight", "Gems", 600);
    }

    @Test
    public void preInitReadsConfigAndAnswersTheInstructionDialog() {
        Object[] result = new Object[1];
        channel.initBeforeSDK(activity, o -> result[0] = o);
        // Pre-init passes its appid and appkey to showInstructionDialog, which logs them and, both
        // being non-empty, shows the dialog clicked next.
        assertEquals("showInstructionDialog appid=10001 appkey=sample-app-key", lastLog("TsGameSDK"));
        click(AlertDialog.BUTTON_POSITIVE);
        // OK hands true to the callback and leaves the activity running. Cancel on the second
        // dialog finishes it.
        assertEquals(true, result[0]);
        assertFalse(activity.isFinishing());

        channel.initBeforeSDK(activity, o -> result[0] = o);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initSuccessReachesTheListenerAfterInitReturns() {
        channel.initBeforeSDK(activity, ok -> {
            channel.init(activity, new JHInitParams(), () -> inits++, core);
            // Init success is posted rather than called inline, so the count is still 0 here and
            // becomes 1 only after the click's idle.
            assertEquals(0, inits);
        });
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, inits);
    }

    @Test
    public void loginSendsAccountAndItsOpenidSignsOrders() throws Exception {
        initAndLogin("alice");
        assertEquals("alice", loginSent.getString("username"));
        // The token is a random UUID string from the login dialog, so it is never empty.
        assertFalse(loginSent.getString("token").isEmpty());
        // getUserId returns the User id the core set, not the account name.
        assertEquals("uid-alice", channel.getUserId());
        channel.getOrderId(order(), activity, r -> { });
        // The signing request carries the openid from the login answer, so the channel kept it.
        assertEquals("oid-alice", orderSent.getString("openid"));
    }

    @Test
    public void floatButtonLogsInAgainAndTheNewAccountPays() throws Exception {
        initAndLogin("alice");
        channel.onResume(activity);
        // Clicking the float button opens a new login dialog. Entering "bob" changes the account
        // pay uses, and the token is compared with the last login data the core received.
        FloatWindowManager.getInstance(activity).floatView.performClick();
        enterAccount("bob");
        channel.pay(activity, order());
        assertTrue(lastLog("TsGameSDK").startsWith("pay username=bob token=" + loginSent.getString("token") + " "));
    }

    @Test
    public void orderAnswerSetsStateAndSignForPay() {
        initAndLogin("alice");
        JHOrder order = order();
        HttpsRequest.ResultInfoCallBack done = r -> orderAnswers++;
        orderAnswer = "{\"ext\":{\"sign\":\"s1\",\"extendsinfo\":\"e1\"}}";
        // A JSON answer with ext.sign and ext.extendsinfo sets state true, and pay then forwards
        // both.
        channel.getOrderId(order, activity, done);
        assertTrue(order.getState());
        channel.pay(activity, order);
        assertTrue(lastLog("TsGameSDK").endsWith(" sign=s1 extendsinfo=e1"));

        orderAnswer = "not json";
        // An unparseable answer leaves state as it was, still true, yet the callback is still
        // called.
        channel.getOrderId(order, activity, done);
        assertTrue(order.getState());
        orderAnswer = "{}";
        // Valid JSON without "ext" sets state false.
        channel.getOrderId(order, activity, done);
        assertFalse(order.getState());
        // All three answers, including the unparseable one, reached the test callback.
        assertEquals(3, orderAnswers);
    }

    @Test
    public void payPassesOrderAndAccountAndIsUnpaid() throws Exception {
        initAndLogin("alice");
        channel.pay(activity, order());
        // 600 fen is logged as amount=6, and serverid is the int 7. sign and extendsinfo are null
        // because no signing answer came before pay.
        assertEquals("pay username=alice token=" + loginSent.getString("token") + " serverid=7 servername=S7 amount=6"
                + " role_id=r-1 role_name=Knight product_name=Gems out_trade_no=o-1 sign=null extendsinfo=null", lastLog("TsGameSDK"));
        // TsGameSDKApi.pay always reports failure, so the channel's failure handler logs under the
        // JHSDK tag.
        assertTrue(lastLog("JHSDK").startsWith("巴兔---onPayFailure"));
    }

    @Test
    public void roleCreateSendsNoLevelAndUpdatesSendLevel() {
        JHRoleData role = new JHRoleData("7", "S7", "r-1", "Knight", "5");
        // username and token are null because this test never logs in.
        String sent = "username=null token=null serverid=7 servername=S7 role_id=r-1 role_name=Knight game_level=";
        channel.roleCreate(activity, role);
        // Role creation leaves game_level and op unset, so both print null.
        assertEquals("gameRole " + sent + "null op=null", lastLog("TsGameSDK"));
        channel.roleLevelUpdate(activity, role);
        // A level update sends the level as a number and op=1.
        assertEquals("reFreshGameData " + sent + "5 op=1", lastLog("TsGameSDK"));
        // Clearing the log first shows that submitGameData logs its own identical refresh rather
        // than the earlier one being read.
        ShadowLog.clear();
        channel.submitGameData(activity, role);
        assertEquals("reFreshGameData " + sent + "5 op=1", lastLog("TsGameSDK"));
    }

    @Test
    public void onlyExitEndsTheGame() {
        // showExitView returns true here even without init or login.
        assertTrue(channel.showExitView(activity));
        // Continue closes the dialog. The activity's not finishing is asserted after the cancel
        // below.
        click(AlertDialog.BUTTON_NEGATIVE);
        channel.showExitView(activity);
        // cancel() runs the dialog's cancel listener, which the channel logs, and the game does
        // not end.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals("巴兔---onCancel", lastLog("JHSDK"));
        assertFalse(activity.isFinishing());
        channel.showExitView(activity);
        click(AlertDialog.BUTTON_POSITIVE);
        // Exit finishes the activity and kills the process; ShadowProcess only records the kill,
        // so the test keeps running.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void floatFollowsLifecycleOnceInitedAndLoggedIn() {
        FloatWindowManager floats = FloatWindowManager.getInstance(activity);
        // Before init and login, lifecycle calls create no float view, so floatView stays null.
        channel.onResume(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
        assertNull(floats.floatView);

        initAndLogin("alice");
        channel.onResume(activity);
        View button = floats.floatView;
        // After login, resume shows the float button, stop hides it, and destroy detaches it from
        // the window.
        assertTrue(button.isShown());
        channel.onStop(activity);
        assertFalse(button.isShown());
        channel.onDestroy(activity);
        assertFalse(button.isAttachedToWindow());
    }

    @Test
    public void configKeyMissingGivesDefault() {
        // The key is absent from the config, so the default comes back.
        assertEquals("def", ConfigJsonCatchUtil.readConfigFromFile(activity, "NO_SUCH_KEY", "def"));
    }
}

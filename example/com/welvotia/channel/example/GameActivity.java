/*
 * Drives one channel object through a game's life. onCreate chains the steps: pre-init, then init,
 * then login from the init-success listener. The lifecycle overrides forward each event to the
 * channel, and Back either shows the channel's exit view or falls through to the default. The role
 * and purchase methods relay game events. The nested Server answers the channel's login and
 * order-signing requests in-process. Login stores an openid in the User singleton, and order
 * signing builds its fields from that openid. A purchase goes straight to pay unless the channel
 * needs a charge sign; then pay waits for the signing answer and runs only if the order's state
 * turned true.
 */
package com.welvotia.channel.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welvotia.channel.api.ChannelApi;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.utils.httpdns.HttpsRequest;
import com.welvotia.utils.httpdns.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Example host: the game's main activity (QX_MAIN) driving the channel as the game SDK's core would,
 * with Server playing the SDK's server.
 */
public class GameActivity extends Activity {
    /**
     * One channel per activity. Every lifecycle and game call below goes to it, and Start reads it
     * directly to get the user id.
     */
    final ChannelApi channel = new ChannelApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs only inside the pre-init callback, and login only from the init-success
        // listener, so no step starts before the one it depends on. The value handed to the
        // pre-init callback is not checked.
        channel.initBeforeSDK(this, ok -> channel.init(this, new JHInitParams(), () -> channel.login(this), new Server()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channel.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // When the channel has an exit view, super is not called, so the activity stays open
        // unless that view ends it.
        if (channel.hasExitView()) {
            channel.showExitView(this);
        } else {
            super.onBackPressed();
        }
    }

    public void createRole(JHRoleData role) {
        channel.roleCreate(this, role);
    }

    public void levelUp(JHRoleData role) {
        channel.roleLevelUpdate(this, role);
        // A level change is reported twice: once as a role-level event and again as game data.
        channel.submitGameData(this, role);
    }

    public void buy(JHOrder order) {
        // Without a charge-sign requirement, the order is paid unsigned and its state is never
        // looked at.
        if (!channel.isNeedChargeSign()) {
            channel.pay(this, order);
            return;
        }
        // The result argument is unused. The channel's handling of the answer is what sets the
        // order's state, so an answer it marks invalid leaves pay uncalled.
        channel.getOrderId(order, this, result -> {
            if (order.getState()) {
                channel.pay(this, order);
            }
        });
    }

    /** Answers as the SDK's server would, from what it is given. */
    static class Server implements IPlatformCallback {
        @Override
        public void onLoginSuccess(String userId, String userName, JSONObject data, String token, Handler handler) {
            try {
                // getString throws JSONException when the login data has no "username", and that
                // is rethrown unchecked. The openid is "oid-" plus the account, e.g. "alice" gives
                // "oid-alice".
                String openid = "oid-" + data.getString("username");
                // Stored before the message is sent, so the user id is already set when the
                // channel handles the answer. Start checks this field for null to tell whether
                // login worked.
                User.getInstance().userId = openid;
                Message msg = handler.obtainMessage();
                // The answer goes into the message's Bundle under "data" as JSON text such as
                // {"openid":"oid-alice"}.
                msg.getData().putString("data", new JSONObject().put("openid", openid).toString());
                handler.sendMessage(msg);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void getOrderId(JSONObject data, JHOrder order, HttpsRequest.ResultInfoCallBack callBack) {
            try {
                JSONObject answer = new JSONObject();
                // Without an "openid" the answer is the empty object "{}", with no "ext".
                if (data.has("openid")) {
                    // Joins order id and openid with "|", e.g. "o-1|oid-alice".
                    String extendsinfo = order.getOrderId() + "|" + data.getString("openid");
                    // The sign is String.hashCode in hex over extendsinfo, "|" and the amount in
                    // fen, e.g. over "o-1|oid-alice|600". A negative hash gives eight hex digits
                    // with no minus sign.
                    String sign = Integer.toHexString((extendsinfo + "|" + order.getAmount()).hashCode());
                    answer.put("ext", new JSONObject().put("sign", sign).put("extendsinfo", extendsinfo));
                }
                ResultInfo result = new ResultInfo();
                result.data = answer.toString();
                // The callback runs synchronously, before getOrderId returns.
                callBack.onFinish(result);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}

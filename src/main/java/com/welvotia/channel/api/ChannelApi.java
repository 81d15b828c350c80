/*
 * Connects the "batuyx" channel SDK (TsGameSDKApi) to the host's channel, application, role-data
 * and lifecycle interfaces. initBeforeSDK must run first: it reads the app id and key from config
 * and shows the SDK's instruction dialog, and init then passes those values to the SDK. Login
 * stores the channel username and token, sends them to the host, and keeps the openid from the
 * server reply. getOrderId sends that openid and keeps the sign and extendsinfo from the order
 * reply, and pay sends them all to the SDK. Role events reuse the login username and token, and
 * the lifecycle hooks show, hide or destroy the SDK float window.
 */
package com.welvotia.channel.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.distribute.IActivityCycle;
import com.welvotia.common.service.distribute.IApplication;
import com.welvotia.common.service.distribute.IChannel;
import com.welvotia.common.service.distribute.IPlatformCallback;
import com.welvotia.common.service.distribute.IRoleDataAnaly;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.httpdns.HttpsRequest;
import com.welvotia.utils.httpdns.ResultInfo;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.GameRoleCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.InstructionCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.model.SDKModel;
import com.zqhy.sdk.platform.TsGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelApi implements IChannel, IApplication, IRoleDataAnaly, IActivityCycle {
    /**
     * Loaded in initBeforeSDK and read by init, so init before initBeforeSDK passes null id and
     * key to the SDK.
     */
    String appid;
    String appkey;
    String openId;
    /**
     * Handed to the SDK once init succeeds; when the SDK asks for a new login it reruns login with
     * the last stored activity.
     */
    ReLoginCallBack reLoginCallBack;
    private Activity mActivity;
    private JHSDK.onSDKListener mBack;
    protected IPlatformCallback implCallback;
    private JHRoleData mRoleData;
    private boolean inited = false;

    /**
     * Username and token come from the last successful channel login and are sent with every
     * payment and role report.
     */
    String strUsername;
    String strToken;
    /**
     * Both come from the last order reply that held ext.sign; pay sends them unchanged.
     */
    String extendsinfo;
    String sign;

    @Override
    public String getPlatformName() {
        return "batuyx";
    }

    @Override
    public String getPlatformVersion() {
        return "4.2.1";
    }

    @Override
    public void initBeforeSDK(Activity activity, Callback1 afterCall1) {
        this.mActivity = activity;
        appid = ConfigJsonCatchUtil.readConfigFromFile(activity, "BATU_APPIDID", "");
        appkey = ConfigJsonCatchUtil.readConfigFromFile(activity, "BATU_APPKEY", "");
        LoggerUtil.d("巴兔---获取权限");

        try {
            // Only success moves on via afterCall1; cancel closes the host activity, and failure
            // only ends the callback.
            TsGameSDKApi.getInstance().showInstructionDialog(mActivity, appid, appkey, new InstructionCallBack() {
                @Override
                public void onInstructionSuccess() {
                    afterCall1.onCallBack(true);
                }

                @Override
                public void onInstructionCancel() {
                    activity.finish();
                }

                @Override
                public void onInstructionFailure(String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Activity activity, JHInitParams jhInitParams, JHSDK.onSDKListener onSDKListener, IPlatformCallback iImplCallback) {
        this.mActivity = activity;
        this.mBack = onSDKListener;
        this.implCallback = iImplCallback;
        // The host listener is told only on success; warnings and failures are just logged.
        TsGameSDKApi.getInstance().init(mActivity, appid, appkey, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                TsGameSDKApi.getInstance().registerReLoginCallBack(reLoginCallBack);
                inited = true;
                mBack.onInitSuccess();
                LoggerUtil.d("巴兔---初始化成功");
            }

            @Override
            public void onInitWarning(String msg) {
                LoggerUtil.d("巴兔---初始化警告：" + msg);
            }

            @Override
            public void onInitFailure(String msg) {
                LoggerUtil.d("巴兔---初始化失败：" + msg);
            }
        });
        // Assigned after the init call; onInitSuccess registers whatever this field holds when
        // that callback runs.
        reLoginCallBack = new ReLoginCallBack() {
            @Override
            public void onReLogin() {
                login(mActivity);
            }
        };
    }

    @Override
    public void login(Activity activity) {
        this.mActivity = activity;
        LoggerUtil.d("巴兔---渠道登陆");
        TsGameSDKApi.getInstance().login(mActivity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(String username, String token, int errno, String msg, String util) {
                LoggerUtil.d("巴兔---登录成功");
                JSONObject json = new JSONObject();
                try {
                    strUsername = username;
                    strToken = token;
                    json.put("username", username);
                    json.put("token", token);
                    // The Handler gets the server reply as a JSON string under "data"; its
                    // "openid" is kept for getOrderId, and a parse failure leaves the previous
                    // openId. Handler() takes the current thread's Looper, so this callback must
                    // run on a thread that has one.
                    implCallback.onLoginSuccess(null, null, json, null, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            String data = msg.getData().getString("data");
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                openId = jsonObject.getString("openid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailure(String s) {

            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // Logout only records the activity; nothing is sent to the channel SDK.
        this.mActivity = activity;
    }

    @Override
    public void pay(Activity activity, JHOrder info) {
        this.mActivity = activity;
        LoggerUtil.d("巴兔---支付");
        PayParams params = new PayParams();
        //必选参数***********************************************
        params.extendsinfo = extendsinfo;       //订单需要的扩展参数(必传)
        params.username = strUsername;                       //服务端登录返回的username(必传)
        params.token = strToken;                                 //服务端登录的返回的token参数(必传)
        // The server id must be numeric text; otherwise parseInt throws a NumberFormatException
        // that this method does not catch.
        params.serverid = Integer.parseInt(info.getServerId());                           //服务器ID(必传)
        // Turns the order amount into yuan by dividing by 100, e.g. 600 becomes 6.
        params.amount = info.getAmount() / 100;                         //支付金额 单位 :元 (必传)
        params.role_id = info.getRoleId();                                   //游戏中的角色ID(必传)
        params.role_name = info.getRoleName();                       //游戏中的角色名称(必传)
        params.product_name = info.getProductName();                 //对应充值类型的名称(必传)
        params.servername = info.getServerName();                //服务器名称(必传)
        params.out_trade_no = info.getOrderId(); //充值唯一订单号(必传)
        // Must follow a getOrderId whose reply carried ext.sign, or the sign and extendsinfo are
        // still null or from an earlier order.
        params.sign = sign;  //下单时服务端返回的sign参数(必传)
        TsGameSDKApi.getInstance().pay(this.mActivity, params, new PayCallBack() {
            @Override
            public void onPaySuccess(String str) {
                LoggerUtil.d("巴兔---onPaySuccess message:" + str);
            }

            @Override
            public void onPayFailure(String str) {
                LoggerUtil.d("巴兔---onPayFailure message:" + str);
            }

            @Override
            public void onPayCancel() {
                LoggerUtil.d("巴兔---onPayCancel");
            }
        });
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showExitView(final Activity activity) {
        // Type 1 exit dialog; only onExit ends the game by finishing the activity and killing the
        // process, and the other two outcomes just log.
        TsGameSDKApi.getInstance().exit(activity, 1, new ExitCallBack() {
            @Override
            public void onExit() {
                LoggerUtil.d("巴兔---onExit");
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onContinueGame() {
                LoggerUtil.d("巴兔---onContinueGame");
            }

            @Override
            public void onCancel() {
                LoggerUtil.d("巴兔---onCancel");
            }
        }, null);
        // Reports true as soon as the dialog is requested, whatever the player chooses.
        return true;
    }

    @Override
    public void submitGameData(Activity activity, JHRoleData info) {
        // Stored for later use; the report below is built only from the argument and the login
        // fields.
        this.mRoleData = info;
        GameDataParams params=new GameDataParams();
        //参数说明
        params.setUsername(strUsername);              //服务端登录签名的username
        params.setToken(strToken);                        //服务端登录签名的token
        // Server id and role level are parsed as integers, so non-numeric values throw here.
        params.setServerid(Integer.parseInt(info.getServceId()));                       //服务器ID
        params.setServername(info.getServceName());                 //服务器名称
        params.setRole_id(info.getRoleId());   //角色ID
        params.setRole_name(info.getRoleName());                  //角色名称
        params.setGame_level(Integer.parseInt(info.getRoleLevel()));                         //角色等级
        // Op 1 marks a level-up, so this report matches roleLevelUpdate.
        params.setOp(1);        //角色等级变化（1：升级）
        TsGameSDKApi.getInstance().reFreshGameData(activity,params, new GameDataReFreshCallBack() {
            @Override
            public void reFreshOk() {

            }

            @Override
            public void reFreshFailure(String s) {

            }
        });
    }

    @Override
    public void getOrderId(JHOrder info, Activity activity, HttpsRequest.ResultInfoCallBack resultInfoCallBack) {
        JSONObject json=new JSONObject();
        try {
            // openId is still null if the login reply has not been handled yet; JSONObject.put
            // with null removes the key, so the request then has no openid.
            json.put("openid",openId);
            implCallback.getOrderId(json, info, new HttpsRequest.ResultInfoCallBack() {
                @Override
                public void onFinish(ResultInfo result) {
                    try {
                        JSONObject orderResult=new JSONObject(result.data);
                        // An "ext" object marks the order as usable; sign and extendsinfo change
                        // only when ext has "sign", and a missing extendsinfo becomes "".
                        if(orderResult.has("ext")){
                            info.setState(true);
                            JSONObject extjson=orderResult.getJSONObject("ext");
                            if(extjson.has("sign")){
                                sign=extjson.optString("sign");
                                extendsinfo=extjson.optString("extendsinfo");
                            }
                        }else{
                            info.setState(false);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON leaves the order state unchanged, but the
                        // result is still forwarded below.
                        e.printStackTrace();
                    }
                    resultInfoCallBack.onFinish(result);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUserId() {
        // Comes from the shared User singleton, not from the channel login fields.
        return User.getInstance().userId;
    }

    @Override
    public void applicationOnCreate(Application application) {

    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // The float window is torn down only if the SDK reports it finished init.
        if (SDKModel.getInstance().isInit()){
            FloatWindowManager.getInstance(activity).destroyFloat(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {

    }

    @Override
    public void roleCreate(Activity activity, JHRoleData info) {
        GameDataParams params=new GameDataParams();
        //参数说明
        params.setUsername(strUsername);              //服务端登录签名的username
        params.setToken(strToken);                        //服务端登录签名的token
        params.setServerid(Integer.parseInt(info.getServceId()));                       //服务器ID
        params.setServername(info.getServceName());                 //服务器名称
        params.setRole_id(info.getRoleId());   //角色ID
        params.setRole_name(info.getRoleName());                  //角色名称
        // Role creation sends no level or op, unlike the level reports.
        TsGameSDKApi.getInstance().gameRole(activity,params, new GameRoleCallBack() {
            @Override
            public void reFreshOk() {

            }

            @Override
            public void reFreshFailure(String s) {

            }
        });
    }

    @Override
    public void roleLevelUpdate(Activity activity, JHRoleData info) {
        GameDataParams params=new GameDataParams();
        //参数说明
        params.setUsername(strUsername);              //服务端登录签名的username
        params.setToken(strToken);                        //服务端登录签名的token
        params.setServerid(Integer.parseInt(info.getServceId()));                       //服务器ID
        params.setServername(info.getServceName());                 //服务器名称
        params.setRole_id(info.getRoleId());   //角色ID
        params.setRole_name(info.getRoleName());                  //角色名称
        params.setGame_level(Integer.parseInt(info.getRoleLevel()));                         //角色等级
        params.setOp(1);        //角色等级变化（1：升级）
        TsGameSDKApi.getInstance().reFreshGameData(activity,params, new GameDataReFreshCallBack() {
            @Override
            public void reFreshOk() {

            }

            @Override
            public void reFreshFailure(String s) {

            }
        });
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // After SDK init the float window is created and shown or destroyed according to the SDK's
        // show flag; the stat call below runs either way.
        if (SDKModel.getInstance().isInit()) {
            if (SDKModel.getInstance().isIsShowFloat()) {
                FloatWindowManager.getInstance(activity).createFloat();
                FloatWindowManager.getInstance(activity).showFloat();
            } else {
                FloatWindowManager.getInstance(activity).destroyFloat(activity);
            }
        }
        TsGameSDKApi.getInstance().onStatResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Passing 0, 0 turns off the transition animation for this pause.
        activity.overridePendingTransition(0, 0);
        TsGameSDKApi.getInstance().onStatPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (SDKModel.getInstance().isInit()) {
            // Hidden rather than destroyed, so onResume can show it again.
            FloatWindowManager.getInstance(activity).hideFloat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean isNeedChargeSign() {
        return true;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }
}

/*
 * Forwards game SDK events to the TeaAgent/AppLog tracking library and posts paid amounts to the
 * game server through dkmHttp. initWithKeyAndChannelId registers the object itself with
 * AkPublicPlugin, so its initSuccessData receives the server's is_toutiao_sdk value and stores it
 * as "flag" in the toutiaoConfig preferences. The first of onCreate, onResume or onPause runs
 * initTouTiao once, and that call starts TeaAgent unless the stored flag is "0". setGamePayment
 * rereads the flag on each call and skips reporting when it is "2"; register, login and role
 * events are sent without checking it.
 */
package cc.raltato.dkm.plugin.toutiaodata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.plugin.AkPublicPlugin;
import cc.dkmproxy.framework.plugin.IPublicPlugin;
import cc.dkmproxy.framework.plugin.IStatistics;
import cc.dkmproxy.framework.util.AKLogUtil;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.framework.util.dkmHttp;
import cc.dkmproxy.framework.utils.x;
import cc.dkmproxy.openapi.AkSDK;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class toutiaoPlugin extends IPublicPlugin implements IStatistics {

    /**
     * Holds the raw AK_TouTiaoID text; initTouTiao parses it into the int aid passed to
     * TeaConfigBuilder.
     */
    private String mAid;
    private String mChannelId;
    private String mChannel;
    private String mAppId;
    /**
     * Guards initTouTiao. It is set to true before the call, so whichever lifecycle callback runs
     * first initializes and the others skip.
     */
    private boolean isInit = false;

    public toutiaoPlugin(Activity context) {
    }

    public toutiaoPlugin() {
    }

    @Override
    public void initWithKeyAndChannelId(Context act, String appId, String channelId) {
        AkPublicPlugin.getInstance().addPlugin(this);
        this.mAppId = appId;
        this.mChannelId = channelId;
        AKLogUtil.d("toutiaoPlugin:initWithKeyAndChannelId");

    }

    private void initTouTiao() {
        AKLogUtil.d("toutiaoPlugin:initTouTiao");

        // If getActivity returns null, the preference read throws inside the try, the exception is
        // printed, and flag keeps "1".
        Activity activity = AkSDK.getInstance().getActivity();
        String flag = "1";  // 默认是1
        try {
            SharedPreferences sp = activity.getSharedPreferences("toutiaoConfig", Context.MODE_PRIVATE);
            flag = sp.getString("flag", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only "0" skips TeaAgent setup; "2" still initializes and only blocks the purchase report
        // in setGamePayment.
        if ("0".equals(flag)) {
            AKLogUtil.d("toutiaoPlugin:initTouTiao -> flag: 0");
        } else {
            this.mAid = PlatformConfig.getInstance().getData("AK_TouTiaoID", "0");
            this.mChannel = PlatformConfig.getInstance().getData("AK_CHANNEL_ID", "_default_");

            AKLogUtil.d("toutiaoPlugin:initWithKeyAndChannelId:" + mAid + ":" + mChannel);

            String name = PlatformConfig.getInstance().getData("AK_GAME_PKG", "");
            name = name.toLowerCase();

            int aid = 0;
            try {
                // A non-numeric AK_TouTiaoID leaves aid at 0; "12345" gives 12345.
                aid = Integer.parseInt(mAid);
            } catch (Exception e) {

            }
            // Debug logging is on unless TouTiao_DEBUG is set to something other than "true"; a
            // missing key counts as "true".
            boolean touTiaoDebug = "true".equals(PlatformConfig.getInstance().getData("TouTiao_DEBUG", "true"));

            AppLog.setDebug(touTiaoDebug);
            Logger.setLogLevel(Log.VERBOSE);
            TeaAgent.init(TeaConfigBuilder.create(x.app())
                    .setAppName(name)
                    .setChannel(mChannel)
                    .setAid(aid)
                    .createTeaConfig());
        }
    }


    @Override
    public void initSuccessData(JSONObject jsObj) {
        initSaveFlag(jsObj);
    }

    private void initSaveFlag(JSONObject js) {
        String flag = "1";
        SharedPreferences sp = null;
        try {
            JSONObject dataJs;
            if (js.has("data")) {
                dataJs = js.getJSONObject("data");
            } else {
                dataJs = new JSONObject();
            }
            // A reply without data or without is_toutiao_sdk stores "1"; a present value is stored
            // as given.
            if (dataJs.has("is_toutiao_sdk")) {
                flag = dataJs.getString("is_toutiao_sdk");
            } else {
                flag = "1";
            }
            // sp is fetched only after parsing. If parsing or getActivity fails, sp is still null,
            // the catch writes nothing, and the earlier stored flag stays in place.
            sp = AkSDK.getInstance().getActivity().getSharedPreferences("toutiaoConfig", Context.MODE_PRIVATE);
            AKLogUtil.e("toutiaoPlugin:"+js.toString());

            SharedPreferences.Editor edit = sp.edit();
            edit.putString("flag", flag);
            edit.apply();

        } catch (Exception e) {
            e.printStackTrace();

            if (sp != null) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("flag", "1");
                edit.apply();
            }
        }

        Log.e("toutiao", "is_toutiao_sdk的值为：" + flag);
    }

    @Override
    public void setRegisterWithAccountID(String accountId) {
        // Sent whatever the stored flag is; accountId is only logged.
        EventUtils.setRegister("官方sdk", true);
        AKLogUtil.d("toutiaoPlugin:setRegisterWithAccountID:" + accountId);
    }

    @Override
    public void setLoginSuccessBusiness(String accountId) {
        // Login is reported, and the account ID becomes the tracker's user ID, with no flag check.
        EventUtils.setLogin("官方sdk", true);
        TeaAgent.setUserUniqueID(accountId); //设置用户登录ID
        AKLogUtil.d("toutiaoPlugin:setLoginSuccessBusiness:" + accountId);
    }

    @Override
    public void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        AKLogUtil.d("toutiaoPlugin:setPaymentStart:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
    }

    @Override
    public void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        AKLogUtil.d("toutiaoPlugin:setPayment:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
    }

    @Override
    public void setGamePaymentStart(AkRoleParam roleParam, AkPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        AKLogUtil.d("toutiaoPlugin:setGamePaymentStart:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
    }

    @Override
    public void setGamePayment(AkRoleParam roleParam, AkPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {

        Activity activity = AkSDK.getInstance().getActivity();
        String flag = "1";  // 默认是1
        try {
            // Read on every payment rather than cached, so a flag stored by initSuccessData
            // applies from the next purchase without rerunning initTouTiao.
            SharedPreferences sp = activity.getSharedPreferences("toutiaoConfig", Context.MODE_PRIVATE);
            flag = sp.getString("flag", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only "2" returns early; any other value, "0" included, reaches both the EventUtils
        // purchase event and the server post.
        if ("2".equals(flag)) {
            AKLogUtil.d("toutiaoPlugin:setPayment -> flag: 2  不开启充值上报。");
            return;
        } else {

            // Both the reported amount and the price sent to the server are the purchase's own
            // price, in yuan.
            float price = payParam.getPrice();
            EventUtils.setPurchase(payParam.getProductDesc(), payParam.getProductName(), payParam.getProductId(), 1, "官方sdk", currencyType, true, price);

            String userId = "";
            String userName = "";
            try {
                // Identity comes from static AkSDKConfig fields; if reading them throws, both keep
                // their "" defaults.
                userId = AkSDKConfig.sNewUid;
                userName = AkSDKConfig.sUserName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            AkRoleParam enteredRole = AkSDKConfig.onEnterRoleInfo;
            // When no entered role is recorded, a fresh AkRoleParam is sent so the logging call
            // gets a non-null role.
            if (AkSDKConfig.onEnterRoleInfo == null) {
                enteredRole = new AkRoleParam();
            }
            SortedMap<String, String> sdkParam = new TreeMap<String, String>();
            // The price is sent in Float's string form, so 6f becomes "6.0" and 6.5f becomes
            // "6.5"; the TreeMap keeps the keys sorted.
            sdkParam.put("price", "" + price);
            // Posted with event type "event" and name "toutiao_setGamePayment"; the callback only
            // logs success or failure.
            dkmHttp.SdkEventLogForParam(sdkParam, enteredRole, "event", "", "toutiao_setGamePayment", userId, userName, new dkmHttp.HttpCallback() {
                @Override
                public void onSuccess(JSONObject paramJSONObject) {
                    AKLogUtil.d("数据上报成功");
                }

                @Override
                public void onFail(JSONObject paramJSONObject) {
                    AKLogUtil.d("数据上报失败");
                }

                @Override
                public void onMessage(String info) {

                }

                @Override
                public void onComplete() {

                }
            });

            AKLogUtil.d("toutiaoPlugin:setPayment:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
        }
    }


    @Override
    public void setGameEvent(AkRoleParam roleParam, String eventName) {
        AKLogUtil.d("toutiaoPlugin:setGameEvent:" + eventName);
        // Only createRole and roleUpLevel are reported; other event names are just logged.
        // roleUpLevel needs a non-null roleParam. For createRole, a failure reading the role ID is
        // printed and create_gamerole is still sent without gamerole_id.
        if ("createRole".equals(eventName)) {
            JSONObject uploadParam = new JSONObject();
            try {
                uploadParam.put("gamerole_id", roleParam.getRoleId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLogNewUtils.onEventV3("create_gamerole", uploadParam);
        } else if ("roleUpLevel".equals(eventName)) {    // 角色升级
            EventUtils.setUpdateLevel(roleParam.getRoleLevel());
        }

    }

    @Override
    public void setEvent(String eventName) {
        AKLogUtil.d("toutiaoPlugin:setEvent");
    }

    @Override
    public void exitSdk() {
        AKLogUtil.d("toutiaoPlugin:exitSdk:");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!isInit) {
            AKLogUtil.d("toutiaoPlugin:onCreate -> initTouTiao");
            isInit = true;
            initTouTiao();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        if (!isInit) {
            AKLogUtil.d("toutiaoPlugin:onResume -> initTouTiao");
            isInit = true;
            initTouTiao();
        }
        // Called on every resume, after the one-time init check.
        TeaAgent.onResume(AkSDK.getInstance().getActivity());
    }

    @Override
    public void onPause() {
        // Uses the same one-time guard as onCreate and onResume, so an onPause that arrives first
        // still initializes before TeaAgent.onPause.
        if (!isInit) {
            isInit = true;
            initTouTiao();
            AKLogUtil.d("toutiaoPlugin:onPause -> initTouTiao");
        }
        TeaAgent.onPause(AkSDK.getInstance().getActivity());
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onLoginInter(String info) {

    }

    @Override
    public void onLoginBtn(String info) {

    }

    @Override
    public void onRegisterInter(String info) {

    }

    @Override
    public void onRegisterBtn(String info) {

    }
}

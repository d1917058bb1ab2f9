/*
 * Forwards game SDK events to the GDTAction tracker, behind a switch the server can turn off. On
 * initWithKeyAndChannelId the class registers a listener with AkPublicPlugin. It then reads the
 * stored "flag" from the gdtConfig preferences into mToggle and, when tracking is on, calls
 * GDTAction.init with IDs from PlatformConfig. The listener's initSuccessData writes the server's
 * is_gdt_sdk value back to that preference, so a change reaches mToggle only when initGDT runs
 * again. Register, payment start, game payment and resume send actions only while mToggle is true;
 * the other callbacks just log or do nothing.
 */
package cc.raltato.dkm.plugin.guangDianTong;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.plugin.AkPublicPlugin;
import cc.dkmproxy.framework.plugin.IPublicPlugin;
import cc.dkmproxy.framework.plugin.IStatistics;
import cc.dkmproxy.framework.util.AKLogUtil;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.framework.utils.x;

import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

public class guangDianTongPlugin implements IStatistics {

    /**
     * Set only by initGDT and false until then, so every action call made before initialization is
     * skipped.
     */
    private boolean mToggle = false;

    public guangDianTongPlugin(Activity context) {
    }

    public guangDianTongPlugin() {
    }

    @Override
    public void initWithKeyAndChannelId(Context act, String appId, String channelId) {
        AKLogUtil.d("guangDianTong:initWithKeyAndChannelId");
        // initGDT reads whatever flag is stored at this moment, defaulting to "1"; mToggle does
        // not change when publicPlugin later stores a new value.
        AkPublicPlugin.getInstance().addPlugin(publicPlugin);
        initGDT();
    }

    private void initGDT() {
        AKLogUtil.d("guangDianTong:initGDT");
        String flag = "1";  // 默认是1
        try {
            // If the preferences cannot be read, the exception is swallowed and flag keeps "1", so
            // tracking stays on.
            SharedPreferences sp = x.app().getSharedPreferences("gdtConfig", Context.MODE_PRIVATE);
            flag = sp.getString("flag", "1");
        } catch (Exception e) {
        }

        // Only the exact string "0" disables tracking; any other stored value, such as "2",
        // enables it.
        if ("0".equals(flag)) {
            AKLogUtil.d("guangDianTong:initGDT -> flag: 0");
            this.mToggle = false;
        } else {

            this.mToggle = true;

            // Both IDs default to "0" when absent from PlatformConfig, and GDTAction.init is still
            // called with them.
            String userActionSetId = PlatformConfig.getInstance().getData("AK_GDTUserActionSetId", "0");
            String appSecretKey = PlatformConfig.getInstance().getData("AK_GDTAppSecretKey", "0");
            AKLogUtil.i("guangDianTong:initWithKeyAndChannelId -> mGDT_userActionSetId:" + userActionSetId);
            GDTAction.init(x.app(), userActionSetId, appSecretKey);
        }

    }

    /**
     * Created along with the instance, so it already exists when initWithKeyAndChannelId hands it
     * to AkPublicPlugin.
     */
    private IPublicPlugin publicPlugin = new IPublicPlugin() {

        @Override
        public void initSuccessData(JSONObject jsObj) {
            super.initSuccessData(jsObj);
            AKLogUtil.d("guangDianTong:initSuccessData");
            String flag = "1";
            // sp is fetched first inside the try, so a later failure, such as a null jsObj or a
            // data entry that is not an object, still lets the catch reset the stored flag to "1".
            SharedPreferences sp = null;
            try {
                sp = x.app().getSharedPreferences("gdtConfig", Context.MODE_PRIVATE);
                JSONObject dataJs;
                if (jsObj.has("data")) {
                    dataJs = jsObj.getJSONObject("data");
                } else {
                    dataJs = new JSONObject();
                }
                // A reply without data or without is_gdt_sdk stores "1"; a present value is stored
                // as given, so "0" turns tracking off the next time initGDT runs.
                if (dataJs.has("is_gdt_sdk")) {
                    flag = dataJs.getString("is_gdt_sdk");
                } else {
                    flag = "1";
                }
                AKLogUtil.e("guangDianTong:" + jsObj.toString());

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
            AKLogUtil.e("guangDianTong:is_gdt_sdk的值为：" + flag);
        }
    };

    @Override
    public void setRegisterWithAccountID(String accountId) {
        AKLogUtil.d("guangDianTong:setRegisterWithAccountID:" + accountId);
        if (this.mToggle) {
            // Sent only while tracking is on; accountId is logged but not passed to the tracker.
            GDTAction.logAction("REGISTER");
            AKLogUtil.d("GDTAction.logAction(ActionType.REGISTER);");
        }
    }

    @Override
    public void setLoginSuccessBusiness(String accountId) {
        AKLogUtil.d("guangDianTong:setLoginSuccessBusiness:" + accountId);
    }

    @Override
    public void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        AKLogUtil.d("guangDianTong:setPaymentStart:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
        if (this.mToggle) {
            // COMPLETE_ORDER is logged when a payment starts, while setPayment only logs.
            GDTAction.logAction("COMPLETE_ORDER");
            AKLogUtil.d("GDTAction.logAction(ActionType.COMPLETE_ORDER);");
        }
    }

    @Override
    public void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        AKLogUtil.d("guangDianTong:setPayment:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
    }


    @Override
    public void setGamePaymentStart(AkRoleParam roleParam, AkPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        AKLogUtil.d("guangDianTong:setGamePaymentStart:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
    }

    @Override
    public void setGamePayment(AkRoleParam roleParam, AkPayParam payParam, String transactionId, String paymentType, String currencyType, float currencyAmount, float virtualCoinAmount, String iapName, int iapAmount) {
        AKLogUtil.d("guangDianTong:setPayment:" + transactionId + ":" + paymentType + ":" + currencyType + ":" + currencyAmount);
        AKLogUtil.d("setGamePayment payParam:-> " + payParam);

        // The price comes in yuan and is converted to fen for the "value" field, for example 6.5
        // becomes 650. It is rounded, since float error such as 0.29f * 100 = 28.999… must give 29.
        float priceInFen = payParam.getPrice() * 100;    // 返回值单位：元，需要转化成分
        if (this.mToggle) {
            //做购买行为
            JSONObject actionParam = new JSONObject();
            try {
                // The fen amount is stored as a string, so a 12.0 price gives "1200". If put
                // throws, the exception is only printed and PURCHASE is still logged.
                actionParam.put("value", "" + Math.round(priceInFen));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GDTAction.logAction("PURCHASE", actionParam);
            AKLogUtil.d("guangDianTong:GDTAction.logAction(ActionType.PURCHASE,actionParam);");
        }
    }


    @Override
    public void setGameEvent(AkRoleParam roleParam, String eventName) {
        AKLogUtil.d("guangDianTong:setGameEvent:" + eventName);
    }

    @Override
    public void setEvent(String eventName) {
        AKLogUtil.d("guangDianTong:setEvent");
    }

    @Override
    public void exitSdk() {
        AKLogUtil.d("guangDianTong:exitSdk:");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        AKLogUtil.d("guangDianTong:onResume");
        if (this.mToggle) {
            // START_APP, with length_of_stay fixed at 1, is sent on each resume while tracking is
            // on, but only if READ_PHONE_STATE has been granted; otherwise the resume is just
            // logged.
            if (ContextCompat.checkSelfPermission(x.app(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                JSONObject actionParam = new JSONObject();
                try {
                    actionParam.put("length_of_stay", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GDTAction.logAction("START_APP", actionParam);
                AKLogUtil.d("guangDianTong:GDTAction.logAction(ActionType.START_APP);");
            } else {
                AKLogUtil.d("guangDianTong:onResume -> not READ_PHONE_STATE permission;");
            }
        }
    }

    @Override
    public void onPause() {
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

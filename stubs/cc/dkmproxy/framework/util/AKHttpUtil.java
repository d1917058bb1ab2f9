// Stand-in for the framework's AKHttpUtil: sign-in and billing answered here, with no server.
package cc.dkmproxy.framework.util;

import android.content.Context;
import android.text.TextUtils;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;

import java.util.SortedMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AKHttpUtil {

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    /** What billing answers for the next orders: the payType, and the payChannel list for payType 2. */
    public static int payType = 1;
    public static JSONArray payChannel = new JSONArray();
    private static int sOrderCount;

    /** Accepts any non-empty cp_uid and cp_token, and makes that uid the logged-in user. */
    public static void authLogin(SortedMap<String, String> param, SuccessCallback callback) {
        String uid = param.get("cp_uid");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(param.get("cp_token"))) {
            callback.onFaile("empty cp_uid or cp_token");
            return;
        }
        AkSDKConfig.sUid = uid;
        AkSDKConfig.sAccount = "mi_" + uid;
        try {
            callback.onSuccess(new JSONObject().put("uid", uid).put("account", AkSDKConfig.sAccount));
        } catch (JSONException e) {
            callback.onFaile(e.getMessage());
        }
    }

    /** Makes a new order id from the user, the product and a count. */
    public static void SdkParentOrderId(Context context, AkPayParam param, SuccessCallback callback) {
        try {
            String orderId = AkSDKConfig.sUid + "_" + param.getProductId() + "_" + (++sOrderCount);
            callback.onSuccess(new JSONObject().put("orderId", orderId).put("payType", payType).put("payChannel", payChannel));
        } catch (JSONException e) {
            callback.onFaile(e.getMessage());
        }
    }
}

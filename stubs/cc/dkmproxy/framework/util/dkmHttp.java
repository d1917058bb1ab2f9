// Stand-in for the framework's dkmHttp: the server event log, written to android.util.Log.
package cc.dkmproxy.framework.util;

import android.util.Log;

import cc.dkmproxy.framework.bean.AkRoleParam;

import java.util.SortedMap;

import org.json.JSONObject;

public class dkmHttp {

    public interface HttpCallback {
        void onSuccess(JSONObject paramJSONObject);

        void onFail(JSONObject paramJSONObject);

        void onMessage(String info);

        void onComplete();
    }

    public static void SdkEventLogForParam(SortedMap<String, String> param, AkRoleParam role, String type, String subType,
            String eventName, String userId, String userName, HttpCallback callback) {
        Log.i("dkmHttp", "event " + type + "/" + subType + " " + eventName + " " + param + " role " + role.getRoleId()
                + " user " + userId + " " + userName);
        callback.onSuccess(new JSONObject());
        callback.onComplete();
    }
}

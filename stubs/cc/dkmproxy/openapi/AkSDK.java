// Stand-in for the framework's AkSDK (the host): keeps the game's Activity and result callback.
package cc.dkmproxy.openapi;

import android.app.Activity;

import org.json.JSONObject;

public class AkSDK {

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static final AkSDK instance = new AkSDK();
    private Activity mActivity;
    private ResultCallback mResultCallback;

    public static AkSDK getInstance() {
        return instance;
    }

    /** Called by the game when it starts the SDK. */
    public void init(Activity activity, ResultCallback callback) {
        mActivity = activity;
        mResultCallback = callback;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ResultCallback getResultCallback() {
        return mResultCallback;
    }
}

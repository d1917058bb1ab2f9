// Stand-in for the ByteDance AppLog SDK's TeaAgent: writes each call to android.util.Log.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {

    public static void init(TeaConfig config) {
        Log.i("AppLog", "TeaAgent.init " + config);
    }

    public static void setUserUniqueID(String id) {
        Log.i("AppLog", "TeaAgent.setUserUniqueID " + id);
    }

    public static void onResume(Context context) {
        Log.i("AppLog", "TeaAgent.onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i("AppLog", "TeaAgent.onPause " + context);
    }
}

// Stand-in for the ByteDance AppLog SDK's AppLog: writes each call to android.util.Log.
package com.ss.android.common.applog;

import android.util.Log;

public class AppLog {

    public static void setDebug(boolean debug) {
        Log.i("AppLog", "AppLog.setDebug " + debug);
    }
}

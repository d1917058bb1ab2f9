// Stand-in for the ByteDance AppLog SDK's Logger: writes each call to android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {

    public static void setLogLevel(int level) {
        Log.i("AppLog", "Logger.setLogLevel " + level);
    }
}

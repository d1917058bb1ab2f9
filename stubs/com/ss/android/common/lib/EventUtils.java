// Stand-in for the ByteDance AppLog SDK's EventUtils: writes each call to android.util.Log.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

    public static void setRegister(String method, boolean success) {
        Log.i("AppLog", "EventUtils.setRegister " + method + " " + success);
    }

    public static void setLogin(String method, boolean success) {
        Log.i("AppLog", "EventUtils.setLogin " + method + " " + success);
    }

    public static void setUpdateLevel(int level) {
        Log.i("AppLog", "EventUtils.setUpdateLevel " + level);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean success, float amount) {
        Log.i("AppLog", "EventUtils.setPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + success + " " + amount);
    }
}

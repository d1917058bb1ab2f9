// Stand-in for the Mi game SDK: keeps what it is handed. The caller, playing the player,
// answers the login and exit listeners; a payment is unpaid unless a test's own call sets it.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

    /** The answer of a payment that the player did not make. */
    private static final int UNPAID = -18004;
    private static final MiCommplatform instance = new MiCommplatform();
    private MiAppInfo mAppInfo;
    private OnLoginProcessListener mLoginListener;
    private OnExitListner mExitListener;
    private MiBuyInfo mBuyInfo;
    private int mPayAnswer = UNPAID;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void Init(Activity activity, MiAppInfo appInfo) {
        instance.mAppInfo = appInfo;
        Log.i("MiCommplatform", "Init " + appInfo);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        mLoginListener = listener;
        Log.i("MiCommplatform", "miLogin");
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        mBuyInfo = buyInfo;
        Log.i("MiCommplatform", "miUniPay " + buyInfo + ", answered " + mPayAnswer);
        int answer = mPayAnswer;
        mPayAnswer = UNPAID;
        listener.finishPayProcess(answer);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        mExitListener = listener;
        Log.i("MiCommplatform", "miAppExit");
    }

    /** For a test: the next payment answers this code (0: paid). */
    public void setNextPayAnswer(int code) {
        mPayAnswer = code;
    }

    public MiAppInfo getAppInfo() {
        return mAppInfo;
    }

    public OnLoginProcessListener getLoginListener() {
        return mLoginListener;
    }

    public OnExitListner getExitListener() {
        return mExitListener;
    }

    public MiBuyInfo getBuyInfo() {
        return mBuyInfo;
    }
}

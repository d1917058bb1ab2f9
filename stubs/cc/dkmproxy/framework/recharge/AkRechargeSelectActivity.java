// Stand-in for the framework's pay channel choice screen: a plain Activity that keeps the pay param.
package cc.dkmproxy.framework.recharge;

import android.app.Activity;

import cc.dkmproxy.framework.bean.AkPayParam;

public class AkRechargeSelectActivity extends Activity {

    private static AkPayParam sPayParam;

    public static AkPayParam getAkPayParam() {
        return sPayParam;
    }

    public static void setAkPayParam(AkPayParam payParam) {
        sPayParam = payParam;
    }
}

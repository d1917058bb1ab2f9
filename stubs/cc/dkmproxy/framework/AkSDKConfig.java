// Stand-in for the framework's AkSDKConfig: the SDK's flags, ids and the logged-in user's data.
package cc.dkmproxy.framework;

import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.util.PlatformConfig;

public class AkSDKConfig {

    public static String AK_GAMEID = PlatformConfig.getInstance().getData("AK_GAMEID", "");
    public static String AK_PARTNERID = PlatformConfig.getInstance().getData("AK_PARTNERID", "");
    public static String AK_CHANNEL_ID = PlatformConfig.getInstance().getData("AK_CHANNEL_ID", "");
    public static String sUid = "";
    public static String sAccount = "";
    public static String sNewUid = "";
    public static String sUserName = "";
    public static AkRoleParam onEnterRoleInfo;

    private static final AkSDKConfig instance = new AkSDKConfig();
    private boolean isInit;
    private boolean isLogin;

    public static AkSDKConfig getInstance() {
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}

/*
 * Runs the whole flow once under Robolectric. Both statistics plugins are started as the framework
 * starts them, and the server's init response is fed in. ProxyPluginSDK then inits, logs in, pays,
 * opens customer service, logs out and handles a back press. The answers the Mi SDK would give are
 * made by calling the listeners MiCommplatform keeps. Nothing is asserted; the two test classes
 * check these steps one by one.
 */
package cc.raltato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.plugin.AKStatistics;
import cc.dkmproxy.framework.plugin.AkPublicPlugin;
import cc.dkmproxy.framework.plugin.IStatistics;
import cc.dkmproxy.openapi.AkSDK;
import cc.raltato.dkm.plugin.guangDianTong.guangDianTongPlugin;
import cc.raltato.dkm.plugin.toutiaodata.toutiaoPlugin;
import cc.raltato.mi.ProxyPluginSDK;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game and the framework around the three plugins and prints what comes back: the
 * results the game receives, and (through the log) what the stand-ins of the SDKs receive.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Every android.util.Log line goes to standard output, so the plugins' log lines appear
        // between the printed steps.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AkSDK.getInstance().init(game, (code, data) -> System.out.println(">>> game got result " + code + " " + data));

        System.out.println("== framework starts the statistics plugins");
        // Each plugin gets the game id and channel first, then joins AKStatistics so payment calls
        // reach it, and only then sees onCreate and onResume.
        IStatistics[] plugins = {new toutiaoPlugin(game), new guangDianTongPlugin(game)};
        for (IStatistics plugin : plugins) {
            plugin.initWithKeyAndChannelId(game, AkSDKConfig.AK_GAMEID, AkSDKConfig.AK_CHANNEL_ID);
            AKStatistics.getInstance().addPlugin(plugin);
            plugin.onCreate(null);
            plugin.onResume();
        }
        // Both flags are '1'. StatisticsPluginsTest shows that a stored '0' stops the toutiao init
        // and the GDT reporting.
        AkPublicPlugin.getInstance().initSuccessData(new JSONObject("{data:{is_toutiao_sdk:'1',is_gdt_sdk:'1'}}"));

        ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();
        System.out.println("== init");
        sdk.initChannelSDK();

        System.out.println("== login, the player logs in");
        sdk.login();
        // Answers the login with code 0. AKHttpUtil.authLogin then makes the uid the logged-in
        // user.
        MiCommplatform.getInstance().getLoginListener().finishLoginProcess(0, new MiAccountInfo("10086", "session-10086"));
        System.out.println(">>> logged in: " + AkSDKConfig.getInstance().isLogin() + " uid " + AkSDKConfig.sUid);
        // AKStatistics forwards only payment calls, so register and login are handed to each
        // plugin directly.
        for (IStatistics plugin : plugins) {
            plugin.setRegisterWithAccountID(AkSDKConfig.sUid);
            plugin.setLoginSuccessBusiness(AkSDKConfig.sUid);
        }

        System.out.println("== the game enters a role");
        AkRoleParam role = new AkRoleParam();
        role.setRoleId("r-1");
        role.setRoleName("Hero");
        role.setRoleLevel(12);
        role.setServerId("s-3");
        AkSDKConfig.onEnterRoleInfo = role;
        for (IStatistics plugin : plugins) {
            plugin.setGameEvent(role, "createRole");
            plugin.setGameEvent(role, "roleUpLevel");
        }

        System.out.println("== pay 6.90 (the Mi stand-in answers unpaid)");
        AkPayParam pay = new AkPayParam();
        pay.setPrice(6.9f);
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setProductDesc("a bag of gems");
        // Without setNextPayAnswer(0) the game gets result 11. Mi receives an amount of 6, because
        // the fraction of 6.9 is dropped.
        sdk.localpay(pay);

        System.out.println("== customer service");
        sdk.openCustomerserviceCenter();
        System.out.println(">>> started " + shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        System.out.println("== logout");
        sdk.logout();

        System.out.println("== back press, the player stays");
        System.out.println(">>> onBackPressed returned " + sdk.onBackPressed());
        // After the exit dialog is answered with 10002, the game is not finishing.
        MiCommplatform.getInstance().getExitListener().onExit(10002);
        System.out.println(">>> game finishing: " + game.isFinishing());
    }
}

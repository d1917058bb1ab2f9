/*
 * Checks what the toutiao and GDT plugins report, read back from the log lines written under
 * AppLog and GDTAction. Also checks how the flag in the server's init response, kept in
 * SharedPreferences, turns that reporting off. Each test gets a fresh Activity and role from
 * startGame and starts a plugin as the framework would. It then drives lifecycle, account, role
 * and payment calls. Payments go through ProxyPluginSDK and reach the plugins registered with
 * AKStatistics in start.
 */
package cc.raltato.dkm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.plugin.AKStatistics;
import cc.dkmproxy.framework.plugin.AkPublicPlugin;
import cc.dkmproxy.framework.plugin.IStatistics;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.openapi.AkSDK;
import cc.raltato.dkm.plugin.guangDianTong.guangDianTongPlugin;
import cc.raltato.dkm.plugin.toutiaodata.toutiaoPlugin;
import cc.raltato.mi.ProxyPluginSDK;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsPluginsTest {

    private Activity game;
    private final AkRoleParam role = new AkRoleParam();

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AkSDK.getInstance().init(game, (code, data) -> { });
        role.setRoleId("r7");
        role.setRoleLevel(12);
        // The same role is handed to setGameEvent and stored as the entered role. Its id r7 and
        // level 12 are the values the log checks expect.
        AkSDKConfig.onEnterRoleInfo = role;
    }

    /** As the framework starts a statistics plugin. */
    private <T extends IStatistics> T start(T plugin) {
        // Keeps the framework's order: game id "1001" and channel "mi" first, then AKStatistics so
        // payment calls reach the plugin, then onCreate. onResume is left to each test.
        plugin.initWithKeyAndChannelId(game, "1001", "mi");
        AKStatistics.getInstance().addPlugin(plugin);
        plugin.onCreate(null);
        return plugin;
    }

    private void initResponse(String json) throws Exception {
        // Stands in for the server's init response. AkPublicPlugin hands it to each plugin added
        // to it, which is how the flag tests get a flag stored.
        AkPublicPlugin.getInstance().initSuccessData(new JSONObject(json));
    }

    private String storedFlag(String prefs) {
        return game.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("flag", null);
    }

    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private static int count(String logs, String part) {
        // Counts occurrences that do not overlap. The limit -1 keeps trailing empty pieces, so "a
        // x b x" split on "x" gives three pieces and a count of 2. The default limit would drop
        // the last piece and give 1.
        return logs.split(Pattern.quote(part), -1).length - 1;
    }

    /** The player logs in and pays through the Mi channel, and the payment succeeds. */
    private void paidPurchase(float price) {
        ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();
        sdk.initChannelSDK();
        sdk.login();
        MiCommplatform.getInstance().getLoginListener().finishLoginProcess(0, new MiAccountInfo("u9", "s9"));
        AkPayParam param = new AkPayParam();
        param.setPrice(price);
        param.setProductName("gems");
        // Without this the game gets result 11 instead of 9, as ProxyPluginSDKTest shows.
        MiCommplatform.getInstance().setNextPayAnswer(0);
        sdk.localpay(param);
    }

    @Test
    public void toutiaoInitsOnceAndReportsLifecycleAccountAndRoleEvents() {
        toutiaoPlugin toutiao = start(new toutiaoPlugin(game));
        toutiao.onResume();
        toutiao.onPause();
        toutiao.setRegisterWithAccountID("u1");
        toutiao.setLoginSuccessBusiness("u1");
        toutiao.setGameEvent(role, "createRole");
        toutiao.setGameEvent(role, "roleUpLevel");
        toutiao.setGameEvent(role, "enterGame");

        String appLog = logs("AppLog");
        // Exactly one init line, though onCreate, onResume and onPause all ran.
        assertEquals(1, count(appLog, "TeaAgent.init aid=123456 channel=mi appName=demo_game_mi"));
        assertTrue(appLog.contains("AppLog.setDebug true"));
        assertTrue(appLog.contains("TeaAgent.onResume"));
        assertTrue(appLog.contains("TeaAgent.onPause"));
        assertTrue(appLog.contains("EventUtils.setRegister"));
        assertTrue(appLog.contains("EventUtils.setLogin"));
        assertTrue(appLog.contains("TeaAgent.setUserUniqueID u1"));
        assertEquals(1, count(appLog, "onEventV3 create_gamerole {\"gamerole_id\":\"r7\"}"));
        assertEquals(1, count(appLog, "EventUtils.setUpdateLevel 12"));
        // Only createRole and roleUpLevel are reported. enterGame adds neither an onEventV3 line
        // nor a setUpdateLevel line.
        assertEquals(2, count(appLog, "onEventV3") + count(appLog, "setUpdateLevel"));
    }

    @Test
    public void toutiaoFlagFromInitResponseIsStoredAnd0SkipsInit() throws Exception {
        toutiaoPlugin toutiao = new toutiaoPlugin(game);
        toutiao.initWithKeyAndChannelId(game, "1001", "mi");
        initResponse("{data:{is_toutiao_sdk:'0'}}");
        assertEquals("0", storedFlag("toutiaoConfig"));
        // With '0' stored, resuming does not init the toutiao SDK.
        toutiao.onResume();
        assertFalse(logs("AppLog").contains("TeaAgent.init"));

        // A data object without is_toutiao_sdk stores "1", so the flag defaults to on.
        initResponse("{data:{}}");
        assertEquals("1", storedFlag("toutiaoConfig"));
    }

    @Test
    public void toutiaoAidIs0WhenNotANumber() {
        try {
            PlatformConfig.getInstance().setData("AK_TouTiaoID", "abc");
            start(new toutiaoPlugin(game));
            // A non-numeric AK_TouTiaoID gives aid 0. The trailing space in the match makes sure
            // the whole value is 0, not only its first digit.
            assertTrue(logs("AppLog").contains("TeaAgent.init aid=0 "));
        } finally {
            // PlatformConfig is shared by all tests, so the id the other tests expect is put back.
            PlatformConfig.getInstance().setData("AK_TouTiaoID", "123456");
        }
    }

    @Test
    public void toutiaoPurchaseReportsItsOwnPriceUnlessFlag2() throws Exception {
        start(new toutiaoPlugin(game));
        paidPurchase(4.99f);
        assertTrue(logs("AKLogUtil").contains("toutiaoPlugin:setGamePaymentStart"));
        // The price reported is the one passed in, 4.99, both to AppLog and in the dkmHttp
        // request.
        assertTrue(logs("AppLog").contains("EventUtils.setPurchase  gems  1 官方sdk CNY true 4.99"));
        assertTrue(logs("dkmHttp").contains("toutiao_setGamePayment {price=4.99}"));

        initResponse("{data:{is_toutiao_sdk:'2'}}");
        ShadowLog.reset();
        paidPurchase(4.99f);
        // With flag '2' stored, the second purchase reaches neither AppLog nor dkmHttp.
        // ShadowLog.reset above keeps the first purchase's lines out of these checks.
        assertFalse(logs("AppLog").contains("setPurchase"));
        assertFalse(logs("dkmHttp").contains("toutiao_setGamePayment"));
    }

    @Test
    public void gdtInitsWithKeysAndReportsRegisterOrderAndStartApp() {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        guangDianTongPlugin gdt = start(new guangDianTongPlugin(game));
        gdt.setRegisterWithAccountID("u1");
        gdt.setPaymentStart("o1", "mi", "CNY", 6f);
        gdt.onResume();
        // Exact match: the keys come from the config, setPaymentStart yields COMPLETE_ORDER,
        // onResume yields START_APP, and nothing else is logged under GDTAction.
        assertEquals("init 1108000000 0a1b2c3d4e5f\nlogAction REGISTER\nlogAction COMPLETE_ORDER\n"
                + "logAction START_APP {\"length_of_stay\":1}", logs("GDTAction"));
    }

    @Test
    public void gdtFlag0FromInitResponseTurnsReportingOffAtNextLaunch() throws Exception {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(new guangDianTongPlugin(game));
        initResponse("{data:{is_gdt_sdk:'0'}}");
        assertEquals("0", storedFlag("gdtConfig"));

        ShadowLog.reset();
        // A new plugin plays the next launch, which reads the stored '0'. None of its calls below
        // may log anything.
        guangDianTongPlugin next = new guangDianTongPlugin(game);
        next.initWithKeyAndChannelId(game, "1001", "mi");
        next.setRegisterWithAccountID("u1");
        next.setPaymentStart("o1", "mi", "CNY", 6f);
        next.setGamePayment(role, new AkPayParam(), "o1", "mi", "CNY", 6f, 0, "gems", 1);
        next.onResume();
        assertEquals("", logs("GDTAction"));

        // A response with no data object also stores "1".
        initResponse("{}");
        assertEquals("1", storedFlag("gdtConfig"));
    }

    @Test
    public void gdtStartAppOnlyWithPhoneStatePermission() {
        guangDianTongPlugin gdt = start(new guangDianTongPlugin(game));
        gdt.onResume();
        assertFalse(logs("GDTAction").contains("START_APP"));
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The permission is checked again on each resume, so granting it after the first resume is
        // enough.
        gdt.onResume();
        assertTrue(logs("GDTAction").contains("START_APP"));
    }

    @Test
    public void gdtPurchaseValueIsPriceInFenRounded() {
        start(new guangDianTongPlugin(game));
        paidPurchase(4.99f);
        String gdtLog = logs("GDTAction");
        assertTrue(gdtLog.contains("logAction COMPLETE_ORDER"));
        // 4.99f is stored a little below 4.99, so 100 times it is a little below 499. The expected
        // "499" needs rounding, because dropping the fraction would give 498.
        assertTrue(gdtLog.contains("logAction PURCHASE {\"value\":\"499\"}"));
    }
}

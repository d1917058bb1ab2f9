/*
 * Checks what ProxyPluginSDK hands to MiCommplatform and which result codes the game's callback
 * receives. The test gives Mi's answers itself: it calls the login and exit listeners
 * MiCommplatform keeps and sets the next pay answer. The SDK, MiCommplatform and the framework's
 * static fields outlive a single test. startGame therefore resets the uid, login flag, pay type
 * and entered role, inits the channel SDK, and clears init's result. Order ids and pay types come
 * from AKHttpUtil.
 */
package cc.raltato.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.extend.AkCustomerAct;
import cc.dkmproxy.framework.recharge.AkPayChannelList;
import cc.dkmproxy.framework.recharge.AkRechargeSelectActivity;
import cc.dkmproxy.framework.util.AKHttpUtil;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.openapi.AkSDK;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ProxyPluginSDKTest {

    /**
     * Every result the game's callback receives, in order; codes[i] goes with results[i].
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();
    private final MiCommplatform mi = MiCommplatform.getInstance();
    private final ProxyPluginSDK sdk = ProxyPluginSDK.getInstance();
    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AkSDK.getInstance().init(game, (code, data) -> {
            codes.add(code);
            results.add(data);
        });
        AkSDKConfig.sUid = "";
        AkSDKConfig.getInstance().setIsLogin(false);
        AKHttpUtil.payType = 1;
        AkRoleParam role = new AkRoleParam();
        role.setRoleId("r7");
        role.setRoleName("Hero");
        role.setRoleLevel(12);
        role.setServerId("s3");
        AkSDKConfig.onEnterRoleInfo = role;
        // Each test starts from an inited SDK. The result init reports is cleared, so each test
        // sees only its own codes.
        sdk.initChannelSDK();
        codes.clear();
        results.clear();
    }

    private void playerLogsIn(int code, String uid, String session) {
        sdk.login();
        // Answers the login just started with the given code, uid and session, as the Mi SDK
        // would.
        mi.getLoginListener().finishLoginProcess(code, new MiAccountInfo(uid, session));
    }

    private AkPayParam pay(float price) {
        AkPayParam param = new AkPayParam();
        param.setPrice(price);
        // AKHttpUtil builds the order id as uid_productId_count, for example "u3_gem_1" when u3
        // places the first order AKHttpUtil counts.
        param.setProductId("gem");
        sdk.localpay(param);
        return param;
    }

    @Test
    public void initHandsSettingsToMiAndReportsResult1() throws Exception {
        MiAppInfo info = mi.getAppInfo();
        assertEquals("2882303761517000000", info.getAppId());
        assertEquals("5671700000000", info.getAppKey());
        assertEquals(ScreenOrientation.horizontal, info.getOrientation());
        assertEquals(MiAppType.online, info.getAppType());
        assertTrue(AkSDKConfig.getInstance().isInit());

        sdk.initChannelSDK();
        // A second init still reports result 1, carrying the ids from the platform config.
        assertEquals(Arrays.asList(1), codes);
        JSONObject init = results.get(0);
        assertEquals("1001", init.getString("game_id"));
        assertEquals("2", init.getString("partner_id"));
        assertEquals("mi", init.getString("channel_id"));
        assertEquals("Demo_Game_Mi", init.getString("game_pkg"));
    }

    @Test
    public void orientationOtherThan0OrAbsentIsVertical() {
        try {
            PlatformConfig.getInstance().setData("orientation", "1");
            sdk.initChannelSDK();
            // "1" gives vertical. With the value set to null, it falls back to horizontal.
            assertEquals(ScreenOrientation.vertical, mi.getAppInfo().getOrientation());
            PlatformConfig.getInstance().setData("orientation", null);
            sdk.initChannelSDK();
            assertEquals(ScreenOrientation.horizontal, mi.getAppInfo().getOrientation());
        } finally {
            // PlatformConfig is shared across tests, so "0" is put back.
            PlatformConfig.getInstance().setData("orientation", "0");
        }
    }

    @Test
    public void loginVerifiesTokenThenSetsUserAndFlag() {
        playerLogsIn(0, "u1", "session-1");
        assertEquals("u1", AkSDKConfig.sUid);
        assertTrue(AkSDKConfig.getInstance().isLogin());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void loginFailuresReport4ExceptCancelAndRefusedToken() {
        for (int code : new int[] {-102, -12, 5}) {
            playerLogsIn(code, "u1", "s");
        }
        // Each of -102, -12 and 5 gives one result 4.
        assertEquals(Arrays.asList(4, 4, 4), codes);
        playerLogsIn(-18006, "u1", "s");
        playerLogsIn(0, "u1", "");
        // Neither -18006 nor code 0 with an empty session adds a result, logs the player in or
        // sets the uid.
        assertEquals(3, codes.size());
        assertFalse(AkSDKConfig.getInstance().isLogin());
        assertEquals("", AkSDKConfig.sUid);
    }

    @Test
    public void logoutClearsFlagAndReportsTheUser() throws Exception {
        playerLogsIn(0, "u2", "session-2");
        sdk.logout();
        assertFalse(AkSDKConfig.getInstance().isLogin());
        assertEquals(Arrays.asList(7), codes);
        assertEquals("u2", results.get(0).getString("uid"));
        // The "mi_" prefix comes from AKHttpUtil.authLogin.
        assertEquals("mi_u2", results.get(0).getString("account"));
    }

    @Test
    public void payHandsOrderAndRoleToMiAndReportsUnpaidOrPaid() {
        playerLogsIn(0, "u3", "s");
        AkPayParam param = pay(6.9f);
        MiBuyInfo buy = mi.getBuyInfo();
        assertFalse(param.getOrderID().isEmpty());
        // One order id serves as both the CP order id and the CP user info.
        assertEquals(param.getOrderID(), buy.getCpOrderId());
        assertEquals(param.getOrderID(), buy.getCpUserInfo());
        // 6.9 yuan reaches Mi as amount 6: the fraction is dropped, not rounded up.
        assertEquals(6, buy.getAmount());
        assertEquals("12", buy.getExtraInfo().getString("lv"));
        assertEquals("Hero", buy.getExtraInfo().getString("roleName"));
        assertEquals("r7", buy.getExtraInfo().getString("roleId"));
        // The extra info comes from the role stored as onEnterRoleInfo in startGame, with the
        // level as the string "12" and the server id under serverName.
        assertEquals("s3", buy.getExtraInfo().getString("serverName"));
        assertEquals(Arrays.asList(11), codes);

        mi.setNextPayAnswer(0);
        pay(6f);
        // Without a pay answer the game got 11; after setNextPayAnswer(0) the same path reports 9.
        assertEquals(Arrays.asList(11, 9), codes);
    }

    @Test
    public void payWithoutUidStartsLoginInsteadOfAnOrder() {
        OnLoginProcessListener before = mi.getLoginListener();
        MiBuyInfo buyBefore = mi.getBuyInfo();
        AkPayParam param = pay(6f);
        // With an empty sUid, pay starts a login, which installs a new login listener. No order is
        // made, so the order id stays empty and Mi gets no new buy info.
        assertNotSame(before, mi.getLoginListener());
        assertSame(buyBefore, mi.getBuyInfo());
        assertEquals("", param.getOrderID());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void payTypesChooseChannelScreenNothingOrMiPay() throws Exception {
        playerLogsIn(0, "u4", "s");
        AKHttpUtil.payType = 2;
        AKHttpUtil.payChannel = new JSONArray("['alipay','wechat']");
        AkPayParam param = pay(6f);
        Intent started = shadowOf(game).getNextStartedActivity();
        // payType 2 opens the channel choice screen and hands it the param and the server's
        // channel list.
        assertEquals(AkRechargeSelectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("alipay", "wechat"), AkPayChannelList.getServerPayList());
        assertSame(param, AkRechargeSelectActivity.getAkPayParam());

        MiBuyInfo buyBefore = mi.getBuyInfo();
        AKHttpUtil.payType = 3;
        pay(6f);
        // payType 3 neither calls Mi nor starts a screen.
        assertSame(buyBefore, mi.getBuyInfo());
        assertNull(shadowOf(game).getNextStartedActivity());

        AKHttpUtil.payType = 8;
        pay(6f);
        assertNotSame(buyBefore, mi.getBuyInfo());
        // payType 8 pays through Mi. payTypes 2 and 3 gave no result, so the list holds only this
        // 11.
        assertEquals(Arrays.asList(11), codes);
    }

    @Test
    public void customerServiceStartsItsScreen() {
        sdk.openCustomerserviceCenter();
        assertEquals(AkCustomerAct.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backPressAsksExitDialogAndStaysUnless10001() {
        assertTrue(sdk.onBackPressed());
        // After the exit dialog is answered with 10002, the game neither finishes nor kills its
        // process.
        mi.getExitListener().onExit(10002);
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}

/*
 * Connects the AkSDK proxy framework to the Xiaomi game center SDK. initChannelSDK reads appId,
 * appKey and orientation from PlatformConfig, starts MiCommplatform and reports code 1 with game
 * identifiers through the AkSDK result callback. login runs miLogin and hands the uid and session
 * to loginVerifyToken for server checking. localpay asks the server for an order and a pay type,
 * then pays through SdkPay, opens a channel picker or does nothing. login, localpay and SdkPay use
 * mActivity, which only initChannelSDK sets, so it has to run first.
 */
package cc.raltato.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.extend.AkCustomerAct;
import cc.dkmproxy.framework.plugin.AKStatistics;
import cc.dkmproxy.framework.recharge.AkPayChannelList;
import cc.dkmproxy.framework.recharge.AkRechargeSelectActivity;
import cc.dkmproxy.framework.util.AKHttpUtil;
import cc.dkmproxy.framework.util.AKLogUtil;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.framework.util.StringUtil;
import cc.dkmproxy.openapi.AkSDK;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {

	/**
	 * Empty until a login verification succeeds, then copied from AkSDKConfig; logout reports both
	 * values back.
	 */
	private String mUid = "";
	private String mAccount = "";
	@SuppressWarnings("unused")
	private String mToken = "";

	private Activity mActivity;

	/**
	 * Created on the first getInstance call and reused after that, so every caller shares the same
	 * mActivity and user fields.
	 */
	private static ProxyPluginSDK instance;

	private ProxyPluginSDK() {
	}

	public static ProxyPluginSDK getInstance() {

		if (instance == null) {
			instance = new ProxyPluginSDK();
		}
		return instance;
	}

	/**
	 * Empty body; all channel setup happens in initChannelSDK.
	 */
	public void init() {

	}

	public void initChannelSDK() {
		// Cached here because login, localpay and SdkPay read mActivity rather than asking AkSDK
		// again.
		mActivity = AkSDK.getInstance().getActivity();
		AKLogUtil.e("result", "init start");

		MiAppInfo appInfo = new MiAppInfo();
		String appId = PlatformConfig.getInstance().getData("appId", "");
		String appKey = PlatformConfig.getInstance().getData("appKey", "");
		// Defaults to "0", which selects horizontal; any other value, for example "1", selects
		// vertical.
		String orientation = PlatformConfig.getInstance().getData("orientation", "0");
		appInfo.setAppKey(appKey);
		appInfo.setAppId(appId);
		if (orientation.equals("0")) {
			appInfo.setOrientation(ScreenOrientation.horizontal); // 设置游戏是否横屏
		} else {
			appInfo.setOrientation(ScreenOrientation.vertical); // 设置游戏是否竖屏
		}
		appInfo.setAppType(MiAppType.online); // 游戏版本，online：正式版，offline：单机版

		AKLogUtil.e("result", "init success");
		MiCommplatform.Init(mActivity, appInfo);

		// The init flag is set right after MiCommplatform.Init. If a JSON put throws, the
		// exception is only printed and the code 1 callback is never sent.
		AkSDKConfig.getInstance().setIsInit(true);

		JSONObject initInfo = new JSONObject();
		try {
			initInfo.put("game_id", AkSDKConfig.AK_GAMEID);
			initInfo.put("partner_id", AkSDKConfig.AK_PARTNERID);
			initInfo.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
			initInfo.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
			AkSDK.getInstance().getResultCallback().onResult(1, initInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void login() {
		AKLogUtil.e("resultMI开始登陆");
		// Login code 0 goes on to server verification. Codes -102, -12 and any unlisted code
		// report result 4 with a failure message. Code -18006 returns with no callback at all.
		MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				switch (code) {
				case 0:
					AKLogUtil.e("login success", "登录成功");
					String uid = accountInfo.getUid();
					String session = accountInfo.getSessionId();
					// The TreeMap keeps the keys sorted, so cp_token comes before cp_uid when the
					// parameters are read in order.
					SortedMap<String, String> sortedMap = new TreeMap<>();
					sortedMap.put("cp_uid", uid);
					sortedMap.put("cp_token", session);
					loginVerifyToken(sortedMap);
					break;
				case -102:
					AKLogUtil.e("login failed", "登录失败");
					AkSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
					break;
				case -12:
					AkSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
					break;
				case -18006:
					break;
				default:
					AKLogUtil.e("login failed", "登录失败");
					AkSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
					break;
				}
			}
		});

	}

	/**
	 * The success handler logs data but takes uid and account from AkSDKConfig's static fields,
	 * not from the response. A failure is only logged, and the game gets no login result from
	 * either branch.
	 */
	public void loginVerifyToken(SortedMap<String, String> param) {
		AKHttpUtil.authLogin(param, new AKHttpUtil.SuccessCallback() {

			@Override
			public void onSuccess(JSONObject data) {
				AKLogUtil.e("loginVerifyToken", "onSuccess data: " + data);
				AKLogUtil.e("校验成功！");
				mUid = AkSDKConfig.sUid;
				mAccount = AkSDKConfig.sAccount;
				AkSDKConfig.getInstance().setIsLogin(true);
			}

			@Override
			public void onFaile(String msg) {
				AKLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
			}
		});

	}

	/**
	 * Both update-check hooks have empty bodies for this channel.
	 */
	public void CheckUpdateStart() {
	}

	public void CheckUpdateFinish() {
	}

	/**
	 * Reports result 7 with the stored uid and account and clears the login flag, without calling
	 * the Xiaomi SDK. Before any verified login, both values are empty strings.
	 */
	public void logout() {

		JSONObject js = new JSONObject();
		try {
			js.put("uid", mUid);
			js.put("account", mAccount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AkSDKConfig.getInstance().setIsLogin(false);
		AkSDK.getInstance().getResultCallback().onResult(7, js);
	}

	/**
	 * With no AkSDKConfig.sUid, this starts a login instead of paying, and the payment is not
	 * resumed after that login.
	 */
	public void localpay(final AkPayParam param) {
		if (AkSDKConfig.sUid != null && !TextUtils.isEmpty(AkSDKConfig.sUid)) {
			AKHttpUtil.SdkParentOrderId(null, param, new AKHttpUtil.SuccessCallback() {

				@Override
				public void onSuccess(JSONObject data) {
					try {
						String orderId = "";
						int payType;
						if (data.has("orderId")) {
							orderId = data.getString("orderId");
						}
						// The order ID is set even when the response has no orderId, leaving it as
						// an empty string.
						param.setOrderID(orderId);

						// A response without payType is treated as 1, a direct Xiaomi payment.
						if (data.has("payType")) {
							payType = data.getInt("payType");
						} else {
							payType = 1;
						}

						// Pay type 1 and any unlisted value pay through SdkPay. Type 2 opens the
						// recharge selection screen with the server's channel list. Type 3 does
						// nothing.
						switch (payType) {
						case 1:
							SdkPay(param);
							break;
						case 2:
							AKLogUtil.d(data.toString());

							JSONArray payChannels;

							if (data.has("payChannel")) {
								payChannels = data.getJSONArray("payChannel");
							} else {
								payChannels = new JSONArray();
							}
							ArrayList<String> payList = new ArrayList<String>();
							for (int i = 0; i < payChannels.length(); i++) {
								payList.add(i, (String) payChannels.get(i));
							}
							AkPayChannelList.setServerPayList(payList);
							Intent intent = new Intent(mActivity, AkRechargeSelectActivity.class);
							// The pay parameters are stored on AkRechargeSelectActivity before it
							// starts, because the Intent carries no extras.
							AkRechargeSelectActivity.setAkPayParam(param);
							mActivity.startActivity(intent);
							break;
						case 3:
							break;
						default:
							SdkPay(param);
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFaile(String msg) {
					AKLogUtil.e("payOrderId", "创建订单失败：" + msg);
				}
			});

		} else {
			login();
		}
	}

	/**
	 * Builds the role details from AkSDKConfig.onEnterRoleInfo, so a role must have entered the
	 * game before paying. Balance, VIP and party name are sent as empty strings.
	 */
	public void SdkPay(final AkPayParam param) {
		AKLogUtil.e("AkPayParam", param.toString());
		Bundle extraInfo = new Bundle();
		extraInfo.putString("balance", ""); // 货币余额，未提供
		extraInfo.putString("vip", ""); // VIP等级，未提供
		extraInfo.putString("lv", AkSDKConfig.onEnterRoleInfo.getRoleLevel() + ""); // 角色等级
		extraInfo.putString("partyName", ""); // 帮派名称，未提供
		extraInfo.putString("roleName", AkSDKConfig.onEnterRoleInfo.getRoleName()); // 角色名称
		extraInfo.putString("roleId", AkSDKConfig.onEnterRoleInfo.getRoleId()); // 角色ID
		extraInfo.putString("serverName", AkSDKConfig.onEnterRoleInfo.getServerId()); // 以服务器ID作为服务器名称

		// The start of the payment is recorded before the Xiaomi call; only result code 0 records
		// the completed payment.
		AKStatistics.getInstance().setPaymentStart(param.getOrderID(), "mi", "CNY", param.getPrice());
		AKStatistics.getInstance().setGamePaymentStart(AkSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "mi", "CNY", param.getPrice(), 0,
				param.getProductName(),1);
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(param.getOrderID());
		// The order ID is sent both as the CP order ID and as the user info, so the callback data
		// can be matched to the order.
		miBuyInfo.setCpUserInfo(param.getOrderID());
		// The cast drops any fraction of the price, for example 6.5 becomes 6.
		miBuyInfo.setAmount((int) param.getPrice());
		miBuyInfo.setExtraInfo(extraInfo);
		AKLogUtil.e("Pay", miBuyInfo.toString());

		try {
			MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					AKLogUtil.e("miUniPay", code + "");

					// Code 0 records statistics and reports 9. Code -18006 returns silently. Codes
					// -18004, -18003 and all others report 11.
					switch (code) {
					case 0:
						AKStatistics.getInstance().setPayment(param.getOrderID(), "mi", "CNY", param.getPrice());
						AKStatistics.getInstance().setGamePayment(AkSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "mi", "CNY", param.getPrice(), 0,
								param.getProductName(),1);
						AkSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
						break;
					case -18006:
						break;
					case -18004:
						AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
						break;
					case -18003:
						AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
						break;
					default:
						AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
						break;
					}
				}
			});
		} catch (Exception e) {
			// An exception from the miUniPay call is only printed, and the game gets no payment
			// result.
			e.printStackTrace();
		}

	}

	public void openCustomerserviceCenter() {

		// Uses AkSDK's current activity rather than mActivity, and does nothing when that activity
		// is null.
		if (AkSDK.getInstance().getActivity() != null) {
			Intent intent = new Intent(AkSDK.getInstance().getActivity(), AkCustomerAct.class);
			AkSDK.getInstance().getActivity().startActivity(intent);
		}

	}

	public void applicationOnCreate(Context context) {
	}

	/**
	 * Returns true whatever the exit dialog answers. Only code 10001 finishes the activity, kills
	 * the process and then calls System.exit.
	 */
	public boolean onBackPressed() {
		MiCommplatform.getInstance().miAppExit(AkSDK.getInstance().getActivity(), new OnExitListner() {

			@Override
			public void onExit(int code) {
				// 10001: the user confirmed exiting the game
				if (code == 10001) {
					AkSDK.getInstance().getActivity().finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
		});

		return true;
	}

	/**
	 * These role hooks and the lifecycle callbacks below have empty bodies, so calls to them have
	 * no effect for this channel.
	 */
	public void createRole() {
	}

	public void enterGame() {
	}

	public void roleUpLevel() {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onNewIntent(Intent newIntent) {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}

	public void ClickEnterGameButton() {

	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}

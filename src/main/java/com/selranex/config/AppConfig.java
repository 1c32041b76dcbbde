/*
 * Wraps one SharedPreferences file in typed getters and setters, one key each, with one instance
 * per application context from getInstance. Setting a string to null removes its key, so its
 * getter reads null again. A few setters also copy their value into DogApp's static fields, and
 * resetCache reloads those fields from the file. The static helpers read the manifest, the sign-in
 * state and a device id kept in another preferences file.
 */
package com.selranex.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.selranex.DogApp;
import com.selranex.util.AppInfo;

/**
 * The app's stored settings and account values, kept in one SharedPreferences file. A value
 * that is not stored reads as null, false or 0, unless its getter names another default.
 */
public final class AppConfig {
	private static AppConfig instance = null;
	private static Context context = null;
	private final SharedPreferences prefs;

	private AppConfig(Context context) {
		prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}

	public static synchronized AppConfig getInstance() {
		// A new application context (a new process) reads its own preferences.
		if (instance == null || context != DogApp.appContext) {
			context = DogApp.appContext;
			instance = new AppConfig(context);
		}
		return instance;
	}

	private String getString(String key) {
		return prefs.getString(key, null);
	}

	private void putString(String key, String value) {
		if (value == null) {
			// commit writes before it returns, so a read right after sees the value; it blocks on
			// disk.
			prefs.edit().remove(key).commit();
		} else {
			prefs.edit().putString(key, value).commit();
		}
	}

	private boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	private void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	// 服务器地址
	public String getRouteServer() {
		return getString("route_server");
	}

	public void setRouteServer(String server) {
		putString("route_server", server);
	}

	// 电子眼类型过滤：每类只存一个值，开关即为“不隐藏”
	public boolean isRedLightHidden() {
		// Unset reads false, so a camera type shows until its hidden flag is set.
		return getBoolean("red_light_hidden", false);
	}

	public void setRedLightHidden(boolean hidden) {
		putBoolean("red_light_hidden", hidden);
	}

	public boolean isRedLightEnabled() {
		return !isRedLightHidden();
	}

	public boolean isIllegalHidden() {
		return getBoolean("illegal_hidden", false);
	}

	public void setIllegalHidden(boolean hidden) {
		putBoolean("illegal_hidden", hidden);
	}

	public boolean isIllegalTrafficEnabled() {
		return !isIllegalHidden();
	}

	public boolean isFlowSpdHidden() {
		return getBoolean("flow_spd_hidden", false);
	}

	public boolean isSpeedLimitHidden() {
		return getBoolean("speed_limit_hidden", false);
	}

	public void setSpeedLimitHidden(boolean hidden) {
		putBoolean("speed_limit_hidden", hidden);
	}

	public boolean isSpeedLimitEnabled() {
		return !isSpeedLimitHidden();
	}

	// 偏好设置的其它开关
	public boolean isDrivingEnabled() {
		// Unlike most flags, driving, keep_light, push_msg and login_enabled default to true when
		// unset.
		return getBoolean("driving", true);
	}

	public void setDrivingEnabled(boolean enabled) {
		putBoolean("driving", enabled);
	}

	public boolean isKeepLightEnabled() {
		return getBoolean("keep_light", true);
	}

	public void setKeepLightEnabled(boolean enabled) {
		putBoolean("keep_light", enabled);
	}

	public boolean isRealtimeTrafficEnabled() {
		return getBoolean("realtime_traffic", false);
	}

	public void setRealtimeTrafficEnabled(boolean enabled) {
		putBoolean("realtime_traffic", enabled);
	}

	/** 横屏：屏幕随传感器旋转 */
	public boolean isLandscape() {
		return getBoolean("landscape", false);
	}

	public void setLandscape(boolean landscape) {
		putBoolean("landscape", landscape);
	}

	public boolean isScreenOrientationEnabled() {
		// Reads the same landscape key; there is no separate orientation flag.
		return isLandscape();
	}

	public boolean isPushMsgEnabled() {
		return getBoolean("push_msg", true);
	}

	public void setPushMsgEnabled(boolean enabled) {
		putBoolean("push_msg", enabled);
	}

	// 上次位置
	public void setLastLongitude(double longitude) {
		// SharedPreferences has no double type, so the value is kept as its decimal string and
		// parsed back.
		putString("last_longitude", String.valueOf(longitude));
	}

	public void setLastLatitude(double latitude) {
		putString("last_latitude", String.valueOf(latitude));
	}

	public double getLastLongitude() {
		String s = getString("last_longitude");
		// Unset reads 0, and GpsHelper treats a saved 0,0 as no position. A stored string that is
		// not a number makes parseDouble throw.
		return s == null ? 0 : Double.parseDouble(s);
	}

	public double getLastLatitude() {
		String s = getString("last_latitude");
		return s == null ? 0 : Double.parseDouble(s);
	}

	// 账户
	public String getSessionToken() {
		return getString("session_token");
	}

	public void setSessionToken(String token) {
		putString("session_token", token);
		// Keeps DogApp's in-memory copy equal to the stored token; setting null clears both.
		DogApp.sessionToken = token;
	}

	/** 有会话令牌即为已登录 */
	public boolean isLoggedIn() {
		// A token cleared with setSessionToken(null) reads as logged out.
		return getSessionToken() != null;
	}

	public String getUserId() {
		return getString("user_id");
	}

	public void setUserId(String userId) {
		putString("user_id", userId);
	}

	/** 用户用手机、QQ或新浪登录过的账号 */
	public String getLoginAccount() {
		return getString("login_account");
	}

	public void setLoginAccount(String account) {
		putString("login_account", account);
	}

	public boolean isLoginEnabled() {
		return getBoolean("login_enabled", true);
	}

	public String getPhone() {
		return getString("phone");
	}

	public void setPhone(String phone) {
		putString("phone", phone);
	}

	public String getNickname() {
		return getString("nickname");
	}

	public void setNickname(String nickname) {
		putString("nickname", nickname);
	}

	public String getDefaultUserName() {
		return getString("default_user_name");
	}

	public void setDefaultUserName(String name) {
		putString("default_user_name", name);
	}

	public String getTencentToken() {
		return getString("tencent_token");
	}

	public void setTencentToken(String token) {
		putString("tencent_token", token);
	}

	public String getTencentOpenId() {
		return getString("tencent_open_id");
	}

	public void setTencentOpenId(String openId) {
		putString("tencent_open_id", openId);
		// Mirrored into DogApp, like the session token.
		DogApp.tencentOpenId = openId;
	}

	/** 绝对时间，毫秒 */
	public long getTencentExpireTime() {
		// Example: a QQ login with expiresIn 3600 stores now plus 3,600,000 ms. Unset reads 0.
		return prefs.getLong("tencent_expire_time", 0);
	}

	public void setTencentExpireTime(long time) {
		prefs.edit().putLong("tencent_expire_time", time).commit();
	}

	public String getWeiboToken() {
		return getString("weibo_token");
	}

	public void setWeiboToken(String token) {
		putString("weibo_token", token);
	}

	public void clearWeiboToken() {
		// Same as setWeiboToken(null): the key is removed.
		putString("weibo_token", null);
	}

	public String getWeiboUid() {
		return getString("weibo_uid");
	}

	public void setWeiboUid(String uid) {
		putString("weibo_uid", uid);
		DogApp.weiboUid = uid;
	}

	// 专业版：渠道检查前为待定
	public boolean isProCheckPending() {
		// Pending means the pro key was never written; setPro with either value ends it.
		return !prefs.contains("pro");
	}

	public void setPro(boolean pro) {
		putBoolean("pro", pro);
		// DogApp.isVip follows the stored value; resetCache reloads it as false when the key is
		// unset.
		DogApp.isVip = pro;
	}

	/** 设备已在服务器登记 */
	public boolean isRegistered() {
		return getBoolean("registered", false);
	}

	public void setRegistered(boolean registered) {
		putBoolean("registered", registered);
	}

	// 服务器下发的内容
	public String getRecommendText() {
		return getString("recommend_text");
	}

	public void setRecommendText(String text) {
		putString("recommend_text", text);
	}

	public String getSplashAdUrl() {
		return getString("splash_ad_url");
	}

	public void setSplashAdUrl(String url) {
		putString("splash_ad_url", url);
	}

	public String getBannerUrl() {
		return getString("banner_url");
	}

	public void setBannerUrl(String url) {
		putString("banner_url", url);
	}

	public boolean isViolationEnabled() {
		return getBoolean("violation", false);
	}

	public String getUserGroupQq() {
		// Unlike the other string getters, unset reads as an empty string, not null.
		return prefs.getString("user_group_qq", "");
	}

	public void setUserGroupQq(String qq) {
		putString("user_group_qq", qq);
	}

	/** 用户添加的电子眼被采纳的个数 */
	public int getDogNum() {
		return prefs.getInt("dog_num", 0);
	}

	public void setDogNum(int num) {
		prefs.edit().putInt("dog_num", num).commit();
	}

	// 一次性提示
	public boolean isAddTipShown() {
		return getBoolean("add_tip_shown", false);
	}

	public void markAddTipShown() {
		// Only ever set to true here.
		putBoolean("add_tip_shown", true);
	}

	/** 重新读入缓存到内存的账户值 */
	public void resetCache() {
		// Covers the four keys whose setters mirror into DogApp; unset keys give null, or false
		// for pro.
		DogApp.sessionToken = getSessionToken();
		DogApp.tencentOpenId = getTencentOpenId();
		DogApp.weiboUid = getWeiboUid();
		DogApp.isVip = getBoolean("pro", false);
	}

	/** 记下本次使用的开始时间 */
	public void startSession() {
		// Epoch milliseconds from System.currentTimeMillis, overwritten on each call.
		prefs.edit().putLong("session_start", System.currentTimeMillis()).commit();
	}

	public boolean isLogOn() {
		return getBoolean("log_on", false);
	}

	/** The app server's address from the manifest's meta-data route_server. */
	public static String getDefaultRouteServer() {
		return AppInfo.getMetaData(DogApp.appContext, "route_server");
	}

	/** True once the user has signed in with an account, or the device has registered with the server. */
	public static boolean isSignedIn() {
		// Example: no login account but registered true gives true; both absent gives false.
		return getInstance().getLoginAccount() != null || getInstance().isRegistered();
	}

	/** The device id that OpenUDID stored when DogApp started. */
	public static String getDeviceId() {
		// Read lazily from the OpenUDID preferences file and kept in DogApp.deviceId. While
		// nothing is stored it stays null, and each call reads the file again.
		if (DogApp.deviceId == null) {
			DogApp.deviceId = DogApp.appContext.getSharedPreferences("openudid_prefs",
					Context.MODE_PRIVATE).getString("openudid", null);
		}
		return DogApp.deviceId;
	}
}

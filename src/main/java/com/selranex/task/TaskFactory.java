package com.selranex.task;

import com.selranex.DogApp;
import com.selranex.config.AppConfig;
import com.selranex.config.AppConfig2;
import com.selranex.util.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the server tasks. Each task stores what its answer holds in AppConfig, where the screens
 * read it, before its callback runs.
 */
public final class TaskFactory {
	private static TaskFactory instance = null;

	private TaskFactory() {
	}

	public static synchronized TaskFactory getInstance() {
		if (instance == null) {
			instance = new TaskFactory();
		}
		return instance;
	}

	private static Map<String, String> params(String... keyValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static String text(JSONObject data, String key) {
		return data.isNull(key) ? null : data.optString(key);
	}

	/** The user's values of a login, bind, unbind, user info or nickname answer. */
	private static void storeUser(JSONObject data) {
		AppConfig config = AppConfig.getInstance();
		config.setUserId(text(data, "userId"));
		config.setNickname(text(data, "nickname"));
		config.setDefaultUserName(text(data, "defaultName"));
		config.setPhone(text(data, "phone"));
		config.setTencentOpenId(text(data, "qq"));
		config.setWeiboUid(text(data, "weibo"));
		if (data.has("dogNum")) {
			config.setDogNum(data.optInt("dogNum"));
		}
	}

	/** A task whose answer is the signed-in user's values. */
	private static ApiTask userTask(String action, Map<String, String> params) {
		return new ApiTask(action, params) {
			@Override
			protected void onSuccess(JSONObject data) throws JSONException {
				storeUser(data);
			}
		};
	}

	/**
	 * type 1: name is the phone and pwd its coded password; 4 or 8 with unionId: the QQ or Sina id;
	 * otherwise name is the device id, which signs in without an account.
	 */
	public ApiTask createLoginTask(final int type, final String name, String pwd, final String unionId) {
		return new ApiTask("login", params("type", String.valueOf(type), "name", name, "pwd", pwd,
				"unionId", unionId)) {
			@Override
			protected void onSuccess(JSONObject data) throws JSONException {
				AppConfig.getInstance().setSessionToken(data.getString("token"));
				storeUser(data);
				if (type == 1) {
					AppConfig.getInstance().setLoginAccount(name);
				} else if (unionId != null) {
					AppConfig.getInstance().setLoginAccount(unionId);
				}
			}
		};
	}

	/** Sends an SMS code to the phone. */
	public ApiTask createRegisterTask(String phone) {
		return new ApiTask("register", params("phone", phone));
	}

	public ApiTask createValidateTask(String phone, String code) {
		return new ApiTask("validate", params("phone", phone, "code", code));
	}

	/** type 1 phone (id, pwd), 4 QQ, 8 Sina (id and unionId the open id). */
	public ApiTask createBindTask(int type, String id, String pwd, String unionId) {
		return userTask("bind", params("type", String.valueOf(type), "id", id, "pwd", pwd, "unionId", unionId));
	}

	public ApiTask createUnbindTask(int type, String id) {
		return userTask("unbind", params("type", String.valueOf(type), "id", id));
	}

	public ApiTask createUserInfoTask() {
		return userTask("userinfo", params());
	}

	public ApiTask createNicknameTask(String nickname) {
		return userTask("nickname", params("nickname", nickname));
	}

	/** The cameras the user added, as Items, and how many were taken. */
	public ApiTask createMyDogsTask() {
		return new ApiTask("dog/mine", params()) {
			@Override
			protected void onSuccess(JSONObject data) throws JSONException {
				AppConfig.getInstance().setDogNum(data.optInt("dogNum"));
			}
		};
	}

	public ApiTask createRecommendTask() {
		return new ApiTask("recommend", params());
	}

	/** Registers the device and fetches the home page's recommendation text and the banner. */
	public ApiTask createStartupTask() {
		return new ApiTask("startup", params("deviceId", AppConfig2.getDeviceId(), "channel",
				AppInfo.getChannel(DogApp.appContext))) {
			@Override
			protected void onSuccess(JSONObject data) throws JSONException {
				AppConfig config = AppConfig.getInstance();
				config.setRecommendText(text(data, "recommendText"));
				config.setBannerUrl(text(data, "bannerUrl"));
				config.setRegistered(true);
			}
		};
	}
}

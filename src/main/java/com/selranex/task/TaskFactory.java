/*
 * Builds the ApiTask for each server action. Tasks whose answer carries user or startup values
 * override onSuccess, which runs in the background after a code-0 answer and before the callback,
 * to write them into AppConfig. params turns name-value pairs into an ordered map, and text turns
 * a JSON null or missing key into Java null, so the setters get null rather than the string
 * "null".
 */
package com.selranex.task;

import com.selranex.DogApp;
import com.selranex.config.AppConfig;
import com.selranex.util.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the server tasks; each stores its answer's values in AppConfig before its callback runs.
 */
public final class TaskFactory {
	private static final TaskFactory instance = new TaskFactory();

	public static TaskFactory getInstance() {
		return instance;
	}

	/**
	 * Pairs keep their order; a trailing name with no value is dropped. A null value stays in the
	 * map, and ApiTask.post leaves it out of the body.
	 */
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

	/**
	 * Every field is overwritten, so one the answer lacks becomes null, and a missing dogNum
	 * becomes 0.
	 */
	private static void storeUser(JSONObject data) {
		AppConfig config = AppConfig.getInstance();
		config.setUserId(text(data, "userId"));
		config.setNickname(text(data, "nickname"));
		config.setDefaultUserName(text(data, "defaultName"));
		config.setPhone(text(data, "phone"));
		config.setTencentOpenId(text(data, "qq"));
		config.setWeiboUid(text(data, "weibo"));
		config.setDogNum(data.optInt("dogNum"));
	}

	/**
	 * For actions whose answer is the user's profile: bind, unbind, userinfo and nickname.
	 */
	private static ApiTask userTask(String action, Map<String, String> params) {
		return new ApiTask(action, params) {
			@Override
			protected void onSuccess(JSONObject data) {
				storeUser(data);
			}
		};
	}

	/** type 1: phone and coded password; 4 or 8 with unionId: QQ or Sina; else name is the device id. */
	public ApiTask createLoginTask(final int type, final String name, String pwd, final String unionId) {
		// pwd and unionId may be null; such entries are left out of the request.
		return new ApiTask("login", params("type", String.valueOf(type), "name", name, "pwd", pwd,
				"unionId", unionId)) {
			@Override
			protected void onSuccess(JSONObject data) throws JSONException {
				// A missing token throws JSONException, so doInBackground reports the task failed
				// with its network-error message and nothing below is stored.
				AppConfig.getInstance().setSessionToken(data.getString("token"));
				storeUser(data);
				// Keeps the phone for type 1, else the unionId when given; otherwise the previous
				// account stays.
				if (type == 1) {
					AppConfig.getInstance().setLoginAccount(name);
				} else if (unionId != null) {
					AppConfig.getInstance().setLoginAccount(unionId);
				}
			}
		};
	}

	public ApiTask createRegisterTask(String phone) {
		return new ApiTask("register", params("phone", phone));
	}

	public ApiTask createValidateTask(String phone, String code) {
		return new ApiTask("validate", params("phone", phone, "code", code));
	}

	public ApiTask createBindTask(int type, String id, String pwd, String unionId) {
		return userTask("bind", params("type", String.valueOf(type), "id", id, "pwd", pwd, "unionId", unionId));
	}

	public ApiTask createUnbindTask(int type, String id) {
		return userTask("unbind", params("type", String.valueOf(type), "id", id));
	}

	public ApiTask createUserInfoTask() {
		// With null params ApiTask uses an empty map, so the request carries only the session
		// token, if any.
		return userTask("userinfo", null);
	}

	public ApiTask createNicknameTask(String nickname) {
		return userTask("nickname", params("nickname", nickname));
	}

	/** The cameras the user added, as Items. */
	public ApiTask createMyDogsTask() {
		// Only the count is stored; the list stays in the answer for the callback.
		return new ApiTask("dog/mine", null) {
			@Override
			protected void onSuccess(JSONObject data) {
				AppConfig.getInstance().setDogNum(data.optInt("dogNum"));
			}
		};
	}

	public ApiTask createRecommendTask() {
		return new ApiTask("recommend", null);
	}

	public ApiTask createStartupTask() {
		return new ApiTask("startup", params("deviceId", AppConfig.getDeviceId(), "channel",
				AppInfo.getChannel(DogApp.appContext))) {
			@Override
			protected void onSuccess(JSONObject data) {
				AppConfig config = AppConfig.getInstance();
				config.setRecommendText(text(data, "recommendText"));
				config.setBannerUrl(text(data, "bannerUrl"));
				config.setSplashAdUrl(text(data, "splashAdUrl"));
				config.setUserGroupQq(text(data, "userGroupQq"));
				// Set only after the server answered with code 0.
				config.setRegistered(true);
				// The device's own user, for a user who has not signed in.
				if (config.getUserId() == null) {
					config.setUserId(text(data, "userId"));
				}
			}
		};
	}
}

package com.selranex.task;

import android.os.AsyncTask;

import com.selranex.DogApp;
import com.selranex.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the app's server, off the main thread. The answer is a JSON object whose "code" is
 * 0 on success; any other code, or no answer, fails the task with the answer's "message".
 */
public class ApiTask extends AsyncTask<TaskParams, Void, TaskResult> {
	protected final String action;
	protected final Map<String, String> params;
	private ResultCallback callback = null;

	public ApiTask(String action, Map<String, String> params) {
		this.action = action;
		this.params = params == null ? new LinkedHashMap<String, String>() : params;
	}

	public final void setResultCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/** The server's address: the stored setting, else the manifest's default. */
	public static String serverUrl() {
		String server = AppConfig.getInstance().getRouteServer();
		return server != null ? server : AppConfig.getDefaultRouteServer();
	}

	/**
	 * Posts the parameters, form-encoded, with the session token, to the server's action and
	 * returns its answer. Blocks, so it must not run on the main thread.
	 */
	public static JSONObject post(String action, Map<String, String> params)
			throws IOException, JSONException {
		StringBuilder body = new StringBuilder();
		Map<String, String> all = new LinkedHashMap<String, String>(params);
		String token = AppConfig.getInstance().getSessionToken();
		if (token != null && !all.containsKey("token")) {
			all.put("token", token);
		}
		for (Map.Entry<String, String> e : all.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		byte[] out = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl() + "/" + action).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
			InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; is != null && (n = is.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			// 本次使用流量
			DogApp.trafficBytes += out.length + answer.size();
			return new JSONObject(answer.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	/** Runs in the background after a successful answer, to store what the screens read. */
	protected void onSuccess(JSONObject data) throws JSONException {
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onTaskStart();
		}
	}

	@Override
	protected TaskResult doInBackground(TaskParams... unused) {
		try {
			JSONObject data = post(action, params);
			if (data.optInt("code", -1) != 0) {
				return new TaskResult(TaskResultStatus.FAILED, data, data.optString("message", "服务器错误"));
			}
			onSuccess(data);
			return new TaskResult(TaskResultStatus.OK, data, data.optString("message", ""));
		} catch (IOException | JSONException e) {
			return new TaskResult(TaskResultStatus.FAILED, null, "网络错误");
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (callback != null) {
			callback.onTaskResult(result);
		}
	}

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onTaskResult(new TaskResult(TaskResultStatus.CANCELLED, null, "已取消"));
		}
	}
}

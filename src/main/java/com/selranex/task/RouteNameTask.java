package com.selranex.task;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the server for the place name of a trip from its start and end (1e-5 degrees).
 */
public class RouteNameTask extends AsyncTask<Void, Void, String> {
	public RouteNameListener routeNameListener = null;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public RouteNameTask(int sLongi, int sLati, int eLongi, int eLati) {
		params.put("sLongi", String.valueOf(sLongi));
		params.put("sLati", String.valueOf(sLati));
		params.put("eLongi", String.valueOf(eLongi));
		params.put("eLati", String.valueOf(eLati));
	}

	@Override
	protected String doInBackground(Void... unused) {
		try {
			JSONObject answer = ApiTask.post("routename", params);
			return answer.optInt("code", -1) == 0 ? answer.optString("name", null) : null;
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String name) {
		if (name != null && name.length() > 0 && routeNameListener != null) {
			routeNameListener.onRouteNameChanged(name);
		}
	}
}

/*
 * Posts a trip's start and end points to routename in the background, then hands a non-empty name
 * to routeNameListener on the main thread.
 */
package com.selranex.task;

import android.os.AsyncTask;

import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;

/**
 * Asks the server for a trip's place name from its start and end (1e-5 degrees).
 */
public class RouteNameTask extends AsyncTask<Void, Void, String> {
	public RouteNameListener routeNameListener = null;
	private final HashMap<String, String> params = new HashMap<String, String>();

	public RouteNameTask(int sLongi, int sLati, int eLongi, int eLati) {
		params.put("sLongi", "" + sLongi);
		params.put("sLati", "" + sLati);
		params.put("eLongi", "" + eLongi);
		params.put("eLati", "" + eLati);
	}

	@Override
	protected String doInBackground(Void... unused) {
		try {
			return ApiTask.post("routename", params).optString("name");
		} catch (IOException | JSONException e) {
			// A network or parse error gives the empty name, which onPostExecute ignores.
			return "";
		}
	}

	@Override
	protected void onPostExecute(String name) {
		// A missing name is also empty; for any other name, routeNameListener must be set by now.
		if (name.length() > 0) {
			routeNameListener.onRouteNameChanged(name);
		}
	}
}

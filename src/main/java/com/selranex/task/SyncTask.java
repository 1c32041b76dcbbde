/*
 * Uploads trip totals to route/sync in the background while a progress bar shows 0, then 50, then
 * hides. With an empty list it first decodes every .route file in the route folder and sums the
 * parts of each routeID into new entries. The listener gets success only for an answer with code
 * 0; any other code or a network or JSON error reports failure.
 */
package com.selranex.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import com.bimianweizhang.R;
import com.lkfm.route.RouteFileData;
import com.selranex.DogApp;
import com.selranex.Paths;
import com.selranex.activity.RouteActivity;
import com.selranex.model.RouteUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the trips' totals ("route/sync"), every recorded trip when none are given.
 */
public class SyncTask extends AsyncTask<Void, Integer, String> {
	private final SeekBar bar;
	private final ArrayList<RouteUpload> uploads;
	private SyncListener listener = null;
	/**
	 * Starts true, so only a code-0 answer clears it; an exception leaves it set.
	 */
	private boolean failed = true;

	public SyncTask(RouteActivity activity, ArrayList<RouteUpload> uploads) {
		this.bar = (SeekBar) activity.findViewById(R.id.progress_loading);
		this.uploads = uploads;
	}

	public final void setListener(SyncListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		bar.setProgress(0);
		bar.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(Void... unused) {
		if (uploads.isEmpty()) {
			collectRoutes();
		}
		publishProgress(50);
		try {
			JSONArray routes = new JSONArray();
			for (RouteUpload u : uploads) {
				routes.put(new JSONObject().put("routeID", u.routeID).put("mileage", u.mileage)
						.put("costTime", u.costTime).put("maxSpeed", u.maxSpeed));
			}
			// All trips go in one request, as a JSON array string in the routes field.
			JSONObject answer = ApiTask.post("route/sync", Collections.singletonMap("routes", routes.toString()));
			failed = answer.optInt("code", -1) != 0;
			return answer.optString("message", "");
		} catch (IOException | JSONException e) {
			return "网络错误";
		}
	}

	private void collectRoutes() {
		ArrayList<String> paths = new ArrayList<String>();
		String[] names = new File(Paths.routeDir).list();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].endsWith(".route")) {
				// The name is appended with no separator, so Paths.routeDir must end with one.
				paths.add(Paths.routeDir + names[i]);
			}
		}
		// LinkedHashMap keeps the trips in the order their first part was decoded.
		Map<String, RouteUpload> routes = new LinkedHashMap<String, RouteUpload>();
		// Parts of one trip add their mileage and time and keep the top speed: parts of 1200 m,
		// 300 s, 15 m/s and 800 m, 200 s, 20 m/s give 2000 m, 500 s, 20 m/s.
		for (RouteFileData rfd : DogApp.route.decodeRouteFiles(paths, false)) {
			RouteUpload u = routes.get(rfd.routeID);
			if (u == null) {
				u = new RouteUpload();
				u.routeID = rfd.routeID;
				routes.put(rfd.routeID, u);
			}
			u.mileage += rfd.mileage;
			u.costTime += rfd.costTime;
			u.maxSpeed = Math.max(u.maxSpeed, rfd.maxSpeed);
		}
		// Fills the caller's own list, so the caller sees the collected trips too.
		uploads.addAll(routes.values());
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		bar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String message) {
		bar.setVisibility(View.GONE);
		if (failed) {
			// listener must be set before the task ends.
			listener.onSyncFailed(message);
		} else {
			listener.onSyncSuccessful(message);
		}
	}
}

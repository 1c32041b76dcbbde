package com.selranex.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import com.bimianweizhang.R;
import com.lkfm.route.RouteFileData;
import com.selranex.DogApp;
import com.selranex.Paths;
import com.selranex.activity.RouteActivity;
import com.selranex.f.RouteUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the trips' totals to the server ("route/sync"); an empty list is filled with every
 * recorded trip first. The screen's loading bar shows the progress.
 */
public class SyncTask extends AsyncTask<Void, Integer, String> {
	private final RouteActivity activity;
	private final ArrayList<RouteUpload> uploads;
	private SyncListener listener = null;
	private boolean failed = false;

	public SyncTask(RouteActivity activity, ArrayList<RouteUpload> uploads) {
		this.activity = activity;
		this.uploads = uploads;
	}

	public final void setListener(SyncListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		onProgressUpdate(0);
		activity.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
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
				routes.put(new JSONObject().put("routeID", u.routeID).put("mileage", (double) u.mileage)
						.put("costTime", u.costTime).put("maxSpeed", (double) u.maxSpeed));
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("routes", routes.toString());
			JSONObject answer = ApiTask.post("route/sync", params);
			failed = answer.optInt("code", -1) != 0;
			return answer.optString("message", "");
		} catch (IOException | JSONException e) {
			failed = true;
			return "网络错误";
		}
	}

	private void collectRoutes() {
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = new File(Paths.routeDir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".route")) {
					paths.add(file.getPath());
				}
			}
		}
		Map<String, RouteUpload> routes = new LinkedHashMap<String, RouteUpload>();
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
		uploads.addAll(routes.values());
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		((SeekBar) activity.findViewById(R.id.progress_loading)).setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String message) {
		onProgressUpdate(100);
		activity.findViewById(R.id.progress_loading).setVisibility(View.GONE);
		if (listener == null) {
			return;
		}
		if (failed) {
			listener.onSyncFailed(message);
		} else {
			listener.onSyncSuccessful(message);
		}
	}
}

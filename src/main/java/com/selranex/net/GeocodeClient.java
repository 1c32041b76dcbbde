package com.selranex.net;

import android.util.Log;

import com.selranex.config.AppConfig;
import com.selranex.db.DogDataManager;
import com.selranex.db.DogRecordStore2;
import com.selranex.location.MyLocation;
import com.selranex.model.DogCategory;
import com.selranex.model.DogGroup;
import com.selranex.task.ApiTask;
import com.selranex.task.ResultCallback;
import com.selranex.task.TaskParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in user's traffic with the server, off the main thread: uploads of the added and
 * reported cameras (queued until startUpload, kept for a retry when the network fails), the place
 * name of the current position now and then, and the user's adopted-camera count.
 */
public final class GeocodeClient {
	private static GeocodeClient instance = null;
	private static final long TRACK_PERIOD = 60000L;

	/** Items waiting for upload: a DogCategory, or a DogGroup. */
	private final ArrayList<Object> pending = new ArrayList<Object>();
	private final HashSet<String> queued = new HashSet<String>();
	private ExecutorService worker = null;
	private Timer trackTimer = null;
	private boolean uploading = false;

	private GeocodeClient() {
	}

	public static synchronized GeocodeClient getInstance() {
		if (instance == null) {
			instance = new GeocodeClient();
		}
		return instance;
	}

	/** Makes the worker thread the calls run on. */
	public synchronized void init() {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
	}

	/** Every minute, the place name of LocationStore's position goes into its location detail. */
	public synchronized void startTracking() {
		if (trackTimer == null) {
			trackTimer = new Timer(true);
			trackTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					MyLocation at = LocationStore.getInstance().getLocation();
					if (at != null) {
						String place = geocode(at.longitude, at.latitude);
						if (place != null) {
							LocationStore.getInstance().setLocationDetail(place);
						}
					}
				}
			}, 0L, TRACK_PERIOD);
		}
	}

	/** Fetches the user's info; its count of adopted cameras is stored. */
	public void startSync() {
		submit(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject answer = ApiTask.post("userinfo", new HashMap<String, String>());
					if (answer.optInt("code", -1) == 0) {
						AppConfig.getInstance().setDogNum(answer.optInt("dogNum", 0));
					}
				} catch (IOException | JSONException e) {
					Log.w("GeocodeClient", "userinfo: " + e);
				}
			}
		});
	}

	/** Uploads what is queued, and from now on what is added. */
	public void startUpload() {
		synchronized (this) {
			uploading = true;
		}
		flushLater();
	}

	public void addRecord(DogCategory c) {
		queue(c, c.status);
	}

	public void addGroup(DogGroup g, MyLocation at) {
		queue(g, g.status);
	}

	/** The place name of "lon,lat" (degrees) from the server; the callback gets {place}. */
	public void saveLocation(String lonLat, ResultCallback cb) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("location", lonLat);
		ApiTask task = new ApiTask("geocode", params);
		task.setResultCallback(cb);
		task.execute(new TaskParams[0]);
	}

	private static String key(Object item) {
		if (item instanceof DogCategory) {
			return "c" + ((DogCategory) item).recordId;
		}
		DogGroup g = (DogGroup) item;
		return "g" + g.gridID + "_" + g.index + "_" + g.time;
	}

	private void queue(Object item, int status) {
		// Only what is stored and not yet uploaded (status 0) goes up, once.
		if (status != 0) {
			return;
		}
		synchronized (this) {
			if (!queued.add(key(item))) {
				return;
			}
			pending.add(item);
		}
		flushLater();
	}

	private synchronized void submit(Runnable r) {
		init();
		worker.execute(r);
	}

	private void flushLater() {
		synchronized (this) {
			if (!uploading) {
				return;
			}
		}
		submit(new Runnable() {
			@Override
			public void run() {
				flush();
			}
		});
	}

	private void flush() {
		while (true) {
			Object item;
			synchronized (this) {
				if (pending.isEmpty()) {
					return;
				}
				item = pending.remove(0);
			}
			try {
				upload(item);
			} catch (IOException | JSONException e) {
				// No network: kept for the next flush.
				synchronized (this) {
					pending.add(0, item);
				}
				return;
			}
			synchronized (this) {
				queued.remove(key(item));
			}
		}
	}

	private static void upload(Object item) throws IOException, JSONException {
		HashMap<String, String> params = new HashMap<String, String>();
		if (item instanceof DogCategory) {
			DogCategory c = (DogCategory) item;
			params.put("recordId", c.recordId);
			params.put("type", String.valueOf(c.type));
			params.put("speedLimit", String.valueOf(c.speedLimit));
			params.put("longi", String.valueOf(c.longi));
			params.put("lati", String.valueOf(c.lati));
			params.put("azimuth", String.valueOf(c.azimuth));
			params.put("detail", c.detail);
			if (ApiTask.post("dog/add", params).optInt("code", -1) == 0) {
				c.status = 1;
				DogDataManager.update(c);
			}
		} else {
			DogGroup g = (DogGroup) item;
			params.put("gridID", String.valueOf(g.gridID));
			params.put("index", String.valueOf(g.index));
			params.put("longi", String.valueOf(g.longi));
			params.put("lati", String.valueOf(g.lati));
			params.put("type", String.valueOf(g.type));
			if (ApiTask.post("dog/report", params).optInt("code", -1) == 0) {
				g.status = 1;
				DogRecordStore2.update(g);
			}
		}
	}

	private static String geocode(double longitude, double latitude) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("location", String.format(Locale.US, "%f,%f", longitude, latitude));
		try {
			JSONObject answer = ApiTask.post("geocode", params);
			return answer.optInt("code", -1) == 0 ? answer.optString("place", null) : null;
		} catch (IOException | JSONException e) {
			return null;
		}
	}
}

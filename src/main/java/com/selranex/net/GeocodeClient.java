/*
 * Runs the signed-in user's server calls off the main thread. The singleton keeps a queue of added
 * cameras and camera reports, and one single-thread executor drains it in order through flush, an
 * item at a time. Adds only collect until startUpload; after that, each add schedules another
 * flush. A daemon timer posts the current fix to geocode every minute and stores the place in
 * LocationStore. Shared fields are guarded by the instance's monitor, which is released around
 * each network call.
 */
package com.selranex.net;

import com.selranex.config.AppConfig;
import com.selranex.db.DogDataManager;
import com.selranex.db.DogGroupStore;
import com.selranex.location.MyLocation;
import com.selranex.model.DogCategory;
import com.selranex.model.DogGroup;
import com.selranex.task.ApiTask;
import com.selranex.task.ResultCallback;
import com.selranex.task.TaskParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in user's traffic with the server on one worker thread: camera uploads (queued until
 * startUpload, kept when the network fails), the place name each minute, the adopted count.
 */
public final class GeocodeClient {
	private static GeocodeClient instance = null;

	/** Waiting for upload: DogCategory or DogGroup. */
	private final ArrayList<Object> pending = new ArrayList<Object>();
	/**
	 * Keys of items waiting or being uploaded; a key leaves only after its upload returns, so the
	 * same record can't be queued twice meanwhile.
	 */
	private final HashSet<String> queued = new HashSet<String>();
	private ExecutorService worker = null;
	private Timer trackTimer = null;
	/**
	 * False until startUpload; while false, queue only collects and flushLater returns at once.
	 */
	private boolean uploading = false;

	public static synchronized GeocodeClient getInstance() {
		if (instance == null) {
			instance = new GeocodeClient();
		}
		return instance;
	}

	public synchronized void init() {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
	}

	public synchronized void startTracking() {
		if (trackTimer == null) {
			// A daemon timer, so it doesn't keep the process alive; its task runs and blocks on
			// the timer's thread, not on worker.
			trackTimer = new Timer(true);
			trackTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					MyLocation at = LocationStore.getInstance().getLocation();
					JSONObject answer = at == null ? null
							: post("geocode", params("location", String.format(Locale.US, "%f,%f", at.longitude, at.latitude)));
					if (answer != null && answer.has("place")) {
						LocationStore.getInstance().setLocationDetail(answer.optString("place"));
					}
				}
			}, 0L, 60000L);
		}
	}

	public void startSync() {
		submit(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = post("userinfo", params());
				if (answer != null) {
					AppConfig.getInstance().setDogNum(answer.optInt("dogNum", 0));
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

	/** The place name of "lon,lat" (degrees); the callback gets {place}. */
	public void saveLocation(String lonLat, ResultCallback cb) {
		ApiTask task = new ApiTask("geocode", params("location", lonLat));
		task.setResultCallback(cb);
		task.execute(new TaskParams[0]);
	}

	/** Only what is stored and not yet uploaded (status 0) goes up, once. */
	private void queue(Object item, int status) {
		synchronized (this) {
			// Drops anything already uploaded (status not 0), and a key already waiting, since
			// HashSet.add returns false for a duplicate.
			if (status != 0 || !queued.add(key(item))) {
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
		// Each call queues its own flush; the single worker runs them in turn, and one that finds
		// pending empty returns at once.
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
				// Taken from the front under the lock, then uploaded with the lock released, so
				// adds on other threads don't wait on the network.
				item = pending.remove(0);
			}
			try {
				upload(item);
			} catch (Exception e) {
				// No network: kept for the next flush.
				synchronized (this) {
					// Put back at the front to keep the order; the loop stops, and the item waits
					// for the flush a later add or startUpload schedules.
					pending.add(0, item);
				}
				return;
			}
			synchronized (this) {
				// The key goes once the server answered, whatever its code; an item whose code was
				// not 0 keeps status 0 and can be queued again.
				queued.remove(key(item));
			}
		}
	}

	/**
	 * User-added cameras are keyed by "c" plus recordId; reports by grid, index and time, e.g.
	 * gridID 12, index 3 gives 12_3_ then the ms.
	 */
	private static String key(Object item) {
		if (item instanceof DogCategory) {
			return "c" + ((DogCategory) item).recordId;
		}
		DogGroup g = (DogGroup) item;
		return g.gridID + "_" + g.index + "_" + g.time;
	}

	private static void upload(Object item) throws Exception {
		if (item instanceof DogCategory) {
			DogCategory c = (DogCategory) item;
			// Only a code of 0 writes status 1 back to the store; an exception from the post
			// reaches flush.
			if (ApiTask.post("dog/add", params("recordId", c.recordId, "type", c.type, "speedLimit", c.speedLimit,
					"longi", c.longi, "lati", c.lati, "azimuth", c.azimuth, "detail", c.detail)).optInt("code", -1) == 0) {
				c.status = 1;
				DogDataManager.update(c);
			}
		} else {
			DogGroup g = (DogGroup) item;
			if (ApiTask.post("dog/report", params("gridID", g.gridID, "index", g.index, "longi", g.longi,
					"lati", g.lati, "type", g.type)).optInt("code", -1) == 0) {
				g.status = 1;
				DogGroupStore.update(g);
			}
		}
	}

	/** Names and values in turn; a null value is left out. */
	private static HashMap<String, String> params(Object... pairs) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				params.put((String) pairs[i], String.valueOf(pairs[i + 1]));
			}
		}
		return params;
	}

	/** The server's answer when its code is 0, else null. */
	private static JSONObject post(String action, HashMap<String, String> params) {
		try {
			JSONObject answer = ApiTask.post(action, params);
			return answer.optInt("code", -1) == 0 ? answer : null;
		} catch (Exception e) {
			return null;
		}
	}
}

package com.selranex.h;

import android.content.Context;
import android.location.Location;

import com.lkfm.model.MatchResultDog;
import com.lkfm.route.RtCamera;
import com.lkfm.route.RtGPSPt;
import com.selranex.DogApp;
import com.selranex.Paths;
import com.selranex.config.AppConfig;
import com.selranex.f.RouteFileInfo;
import com.selranex.location.GpsHelper;
import com.selranex.location.GpsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 行车记录: while GPS runs and the "driving" preference is on, each fix is written through
 * DogApp.gpsTrack to the trip's route file, and each newly matched camera to its camera file. A fix
 * after a silence of more than PART_GAP seconds starts the trip's next file, after TRIP_GAP a new
 * trip.
 */
public final class TrackRecorder {
	private static final long PART_GAP = 60;
	private static final long TRIP_GAP = 10 * 60;
	private static TrackRecorder instance = null;

	private final GpsTracker tracker = new RecorderTracker(this);
	private boolean started = false;
	/** The trip being written, null when none. */
	private String routeID = null;
	private int order = 0;
	private long lastTime = 0;

	private TrackRecorder() {
	}

	public static synchronized TrackRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new TrackRecorder();
		}
		return instance;
	}

	public final void start(Context context) {
		if (!started) {
			started = true;
			tracker.setGpsEnabled(true);
			GpsHelper.addListener(tracker);
		}
	}

	public final void stop() {
		GpsHelper.removeListener(tracker);
		started = false;
		endTrip();
	}

	private void endTrip() {
		DogApp.gpsTrack.closeTrackFile();
		routeID = null;
	}

	final void record(Location location) {
		if (!AppConfig.getInstance().isDrivingEnabled()) {
			endTrip();
			return;
		}
		long time = (location.getTime() > 0 ? location.getTime() : System.currentTimeMillis()) / 1000;
		boolean newTrip = routeID == null || time - lastTime > TRIP_GAP;
		if (newTrip || time - lastTime > PART_GAP) {
			if (newTrip) {
				routeID = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time * 1000));
				order = 0;
			} else {
				order++;
			}
			if (!DogApp.gpsTrack.openTrackFile(Paths.routeDir, routeID, order)) {
				routeID = null;
				return;
			}
			if (newTrip) {
				// the place is asked for when the trip list shows it
				RouteFileInfo info = new RouteFileInfo();
				info.fileName = routeID + "_0.route";
				info.place = "未知";
				DogApp.cityStore.saveFileInfo(info);
			}
		}
		lastTime = time;
		RtGPSPt pt = new RtGPSPt();
		pt.longi = (int) Math.round(location.getLongitude() * 100000);
		pt.lati = (int) Math.round(location.getLatitude() * 100000);
		pt.speed = location.getSpeed();
		pt.time = time;
		DogApp.gpsTrack.addTrackPoint(pt);
	}

	/** A camera newly matched on the trip being written. */
	public final void addCamera(MatchResultDog dog) {
		if (routeID == null) {
			return;
		}
		RtCamera camera = new RtCamera();
		camera.cmrSubType = dog.type;
		camera.cmrSpeedLimit = dog.speedLimit;
		camera.cmrLon = dog.longi;
		camera.cmrLat = dog.lati;
		DogApp.gpsTrack.addTrackCamera(camera);
	}

	private static final class RecorderTracker extends GpsTracker {
		final TrackRecorder recorder;

		RecorderTracker(TrackRecorder recorder) {
			this.recorder = recorder;
		}

		@Override
		public final void onLocationChanged(Location location) {
			recorder.record(location);
		}
	}
}

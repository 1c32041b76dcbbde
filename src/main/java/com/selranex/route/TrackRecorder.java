/*
 * Records driving tracks: a GPS listener, registered by start, turns each fix into a point in
 * DogApp.gpsTrack while the driving setting is on. The gap since the last fix picks the file: over
 * 60 s opens the next numbered part, and over 600 s, or with no trip open, starts a trip named by
 * the fix time. stop, or the setting turned off, closes the file; addCamera writes into an open
 * trip only.
 */
package com.selranex.route;

import android.content.Context;
import android.location.Location;

import com.lkfm.model.MatchResultDog;
import com.lkfm.route.RtCamera;
import com.lkfm.route.RtGPSPt;
import com.selranex.DogApp;
import com.selranex.Paths;
import com.selranex.config.AppConfig;
import com.selranex.model.RouteFileInfo;
import com.selranex.location.GpsHelper;
import com.selranex.location.GpsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 行车记录 while "driving" is on; a silence over PART_GAP s starts the next file, over TRIP_GAP a trip.
 */
public final class TrackRecorder {
	private static final long PART_GAP = 60, TRIP_GAP = 600;
	private static TrackRecorder instance = null;

	private final GpsTracker tracker = new GpsTracker() {
		@Override
		public void onLocationChanged(Location location) {
			if (!AppConfig.getInstance().isDrivingEnabled()) {
				endTrip();
				return;
			}
			// Fix time in seconds, or the clock when the fix has none. Example: lastTime 1000 and
			// time 1070 is a 70 s gap, so order goes from 0 to 1 in the same trip; time 1700 would
			// start a new trip.
			long time = (location.getTime() > 0 ? location.getTime() : System.currentTimeMillis()) / 1000;
			boolean newTrip = routeID == null || time - lastTime > TRIP_GAP;
			if (newTrip || time - lastTime > PART_GAP) {
				if (newTrip) {
					// The trip id is the fix's time to the second, in the default time zone.
					routeID = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time * 1000));
					order = 0;
				} else {
					order++;
				}
				// If the file can't be opened, the trip is dropped, so the next fix starts a new
				// trip.
				if (!DogApp.gpsTrack.openTrackFile(Paths.routeDir, routeID, order)) {
					routeID = null;
					return;
				}
				if (newTrip) {
					RouteFileInfo info = new RouteFileInfo();
					// Only part 0 is listed; the later parts share its routeID.
					info.fileName = routeID + "_0.route";
					info.place = "未知";
					DogApp.cityStore.saveFileInfo(info);
				}
			}
			lastTime = time;
			RtGPSPt pt = new RtGPSPt();
			// Rounded to 1e-5 degrees, e.g. 116.397128 becomes 11639713.
			pt.longi = (int) Math.round(location.getLongitude() * 100000);
			pt.lati = (int) Math.round(location.getLatitude() * 100000);
			pt.speed = location.getSpeed();
			pt.time = time;
			DogApp.gpsTrack.addTrackPoint(pt);
		}
	};
	private String routeID = null;
	private int order;
	private long lastTime;

	public static synchronized TrackRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new TrackRecorder();
		}
		return instance;
	}

	public final void start(Context context) {
		// Forgets any open trip, so the first fix after start always opens a new file.
		routeID = null; // DogApp's CGPSTrack is new
		GpsHelper.getInstance(context);
		GpsHelper.addListener(tracker);
	}

	public final void stop() {
		GpsHelper.removeListener(tracker);
		endTrip();
	}

	private void endTrip() {
		DogApp.gpsTrack.closeTrackFile();
		routeID = null;
	}

	public final void addCamera(MatchResultDog dog) {
		if (routeID != null) {
			RtCamera camera = new RtCamera();
			camera.cmrSubType = dog.type;
			camera.cmrSpeedLimit = dog.speedLimit;
			camera.cmrLon = dog.longi;
			camera.cmrLat = dog.lati;
			DogApp.gpsTrack.addTrackCamera(camera);
		}
	}
}

/*
 * Wraps the platform LocationManager's gps provider as one shared instance per application
 * context. getInstance builds it, start registers for fixes and GNSS status on the main looper,
 * and stop unregisters. Each fix or status updates the public static fields before it is passed to
 * every GpsTracker in the shared list, so code can either poll the fields or subscribe.
 */
package com.selranex.location;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.selranex.config.AppConfig;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform's "gps" provider: keeps the last fix and the satellite counts and hands every fix
 * and satellite status on to the GpsTrackers added.
 */
public final class GpsHelper extends GnssStatus.Callback implements LocationListener {
	public static Location lastLocation = null;
	/** The last known position: the platform's, else the one saved at the last exit. */
	public static Location cachedLocation = null;
	public static boolean hasFix = false;
	public static int satelliteCount = 0;
	public static int usedSatelliteCount = 0;

	private static GpsHelper instance = null;
	private static Context context = null;
	/**
	 * Copy-on-write, so trackers can be added or removed while a callback loops over them; each
	 * loop sees a snapshot.
	 */
	private static final CopyOnWriteArrayList<GpsTracker> trackers = new CopyOnWriteArrayList<GpsTracker>();

	/**
	 * Captures the static context at construction; getInstance compares it to spot a new
	 * application context.
	 */
	private final Context owner = context;
	private final LocationManager manager;
	private boolean started = false;

	/** A new application (as a host starts one per run) starts with no fix and no trackers. */
	private GpsHelper() {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		trackers.clear();
		lastLocation = null;
		hasFix = false;
		satelliteCount = usedSatelliteCount = 0;
		// With no stored platform fix, a position saved in AppConfig is used. A saved 0,0 counts
		// as none, since both getters return 0 when nothing is stored.
		cachedLocation = hasGps() ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		AppConfig config = AppConfig.getInstance();
		if (cachedLocation == null && (config.getLastLongitude() != 0 || config.getLastLatitude() != 0)) {
			cachedLocation = new Location(LocationManager.GPS_PROVIDER);
			cachedLocation.setLongitude(config.getLastLongitude());
			cachedLocation.setLatitude(config.getLastLatitude());
		}
	}

	public static synchronized GpsHelper getInstance(Context c) {
		setContext(c);
		// A second call with the same application context reuses the instance and its trackers.
		if (instance == null || instance.owner != context) {
			instance = new GpsHelper();
		}
		return instance;
	}

	public static void setContext(Context c) {
		context = c.getApplicationContext();
	}

	public static void addListener(GpsTracker t) {
		// addIfAbsent keeps a tracker from being registered twice and called twice per fix.
		trackers.addIfAbsent(t);
	}

	public static void removeListener(GpsTracker t) {
		trackers.remove(t);
	}

	private boolean hasGps() {
		return manager != null && manager.getProvider(LocationManager.GPS_PROVIDER) != null;
	}

	/** Asks the provider for a fix every second; a second call does nothing. */
	public synchronized void start() {
		if (!started && hasGps()) {
			// With a minimum distance of 0, fixes arrive by time alone; the main looper delivers
			// them on the UI thread.
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0F, this, Looper.getMainLooper());
			manager.registerGnssStatusCallback(this, new Handler(Looper.getMainLooper()));
			started = true;
		}
	}

	public static synchronized void stop() {
		if (instance != null && instance.started) {
			instance.manager.removeUpdates(instance);
			instance.manager.unregisterGnssStatusCallback(instance);
			instance.started = false;
		}
		// Cleared even when nothing was started, so hasFix reads false after any stop.
		hasFix = false;
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = cachedLocation = location;
		hasFix = true;
		for (GpsTracker t : trackers) {
			t.onLocationChanged(location);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		for (GpsTracker t : trackers) {
			t.setGpsEnabled(true);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		hasFix = false;
		for (GpsTracker t : trackers) {
			t.setGpsEnabled(false);
		}
	}

	@Override
	public void onSatelliteStatusChanged(GnssStatus status) {
		// Example: 12 satellites in view with 7 usedInFix gives satelliteCount 12 and
		// usedSatelliteCount 7.
		int used = 0;
		for (int i = 0; i < status.getSatelliteCount(); i++) {
			if (status.usedInFix(i)) {
				used++;
			}
		}
		satelliteCount = status.getSatelliteCount();
		usedSatelliteCount = used;
		for (GpsTracker t : trackers) {
			t.onSatellitesChanged(satelliteCount, used);
		}
	}
}

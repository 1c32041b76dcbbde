package com.selranex.location;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selranex.config.AppConfig;

import java.util.ArrayList;

/**
 * The platform's "gps" provider: keeps the last fix and the satellite counts in its static fields
 * and hands every fix and satellite status on to the GpsTrackers added.
 */
public final class GpsHelper implements LocationListener {
	public static Location lastLocation = null;
	/** The last known position: the platform's, else the one saved at the last exit. */
	public static Location cachedLocation = null;
	public static boolean hasFix = false;
	public static int satelliteCount = 0;
	public static int usedSatelliteCount = 0;

	private static GpsHelper instance = null;
	private static Context context = null;
	private static final ArrayList<GpsTracker> trackers = new ArrayList<GpsTracker>();

	private final Context owner;
	private LocationManager manager = null;
	private boolean started = false;
	private final GnssStatus.Callback satelliteCallback = new SatelliteCallback();

	private GpsHelper(Context owner) {
		this.owner = owner;
	}

	/** The application's helper; a new application (as a host starts one per run) starts with no fix. */
	public static synchronized GpsHelper getInstance(Context c) {
		setContext(c);
		if (instance == null || instance.owner != context) {
			instance = new GpsHelper(context);
			lastLocation = null;
			cachedLocation = null;
			hasFix = false;
			satelliteCount = 0;
			usedSatelliteCount = 0;
			instance.loadCachedLocation();
		}
		return instance;
	}

	public static void setContext(Context c) {
		context = c.getApplicationContext();
	}

	public static void addListener(GpsTracker t) {
		synchronized (trackers) {
			if (!trackers.contains(t)) {
				trackers.add(t);
			}
		}
	}

	public static void removeListener(GpsTracker t) {
		synchronized (trackers) {
			trackers.remove(t);
		}
	}

	private static GpsTracker[] trackers() {
		synchronized (trackers) {
			return trackers.toArray(new GpsTracker[trackers.size()]);
		}
	}

	private LocationManager manager() {
		if (manager == null) {
			manager = (LocationManager) owner.getSystemService(Context.LOCATION_SERVICE);
		}
		return manager;
	}

	private void loadCachedLocation() {
		LocationManager lm = manager();
		if (lm != null && lm.getProvider(LocationManager.GPS_PROVIDER) != null) {
			cachedLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		AppConfig config = AppConfig.getInstance();
		if (cachedLocation == null && (config.getLastLongitude() != 0 || config.getLastLatitude() != 0)) {
			cachedLocation = new Location(LocationManager.GPS_PROVIDER);
			cachedLocation.setLongitude(config.getLastLongitude());
			cachedLocation.setLatitude(config.getLastLatitude());
		}
	}

	/** Asks the provider for a fix every second; a second call does nothing. */
	public synchronized void start() {
		LocationManager lm = manager();
		if (started || lm == null || lm.getProvider(LocationManager.GPS_PROVIDER) == null) {
			return;
		}
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0F, this, Looper.getMainLooper());
		lm.registerGnssStatusCallback(satelliteCallback, new Handler(Looper.getMainLooper()));
		started = true;
	}

	public static void stop() {
		if (instance != null) {
			synchronized (instance) {
				if (instance.started) {
					instance.manager.removeUpdates(instance);
					instance.manager.unregisterGnssStatusCallback(instance.satelliteCallback);
					instance.started = false;
				}
			}
		}
		hasFix = false;
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		cachedLocation = location;
		hasFix = true;
		for (GpsTracker t : trackers()) {
			t.onLocationChanged(location);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		for (GpsTracker t : trackers()) {
			t.setGpsEnabled(true);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		hasFix = false;
		for (GpsTracker t : trackers()) {
			t.setGpsEnabled(false);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	static void onSatellites(GnssStatus status) {
		int used = 0;
		for (int i = 0; i < status.getSatelliteCount(); i++) {
			if (status.usedInFix(i)) {
				used++;
			}
		}
		satelliteCount = status.getSatelliteCount();
		usedSatelliteCount = used;
		for (GpsTracker t : trackers()) {
			t.onSatellitesChanged(satelliteCount, used);
		}
	}

	static final class SatelliteCallback extends GnssStatus.Callback {
		@Override
		public final void onSatelliteStatusChanged(GnssStatus status) {
			GpsHelper.onSatellites(status);
		}
	}
}

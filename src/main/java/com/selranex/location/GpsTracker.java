package com.selranex.location;

import android.location.Location;

/** Hears from GpsHelper each fix and each satellite count. */
public abstract class GpsTracker {
	private boolean gpsEnabled = false;

	public void setGpsEnabled(boolean enabled) {
		gpsEnabled = enabled;
	}

	public boolean isGpsEnabled() {
		return gpsEnabled;
	}

	public void onLocationChanged(Location location) {
	}

	public void onSatellitesChanged(int count, int used) {
	}
}

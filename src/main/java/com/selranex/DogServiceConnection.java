/*
 * Ties the DogService binding to the home screen: on connect it registers the activity's GPS
 * tracker and starts GPS, and on disconnect it removes the tracker.
 */
package com.selranex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selranex.location.GpsHelper;

final class DogServiceConnection implements ServiceConnection {
	final HomeActivity activity;

	DogServiceConnection(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		GpsHelper.addListener(activity.gpsTracker);
		GpsHelper.getInstance(DogApp.appContext).start();
		// The satellite search starts only when GPS is enabled, no fix has arrived and the driving
		// demo is not feeding fixes, because a fix or the demo makes the search pointless.
		if (activity.gpsEnabled && !GpsHelper.hasFix && !HomeActivity.monitoring) {
			HomeActivity.startSatelliteSearch(activity);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		GpsHelper.removeListener(activity.gpsTracker);
	}
}

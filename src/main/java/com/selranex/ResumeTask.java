/*
 * The GPS prompt's buttons post this task, which polls LocationManager on the main handler; once
 * the GPS provider is on, it records the state, starts GpsHelper and, with no fix and no demo
 * running, the satellite search.
 */
package com.selranex;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.selranex.location.GpsHelper;
import com.selranex.util.PrefsHelper;

/** While GPS is off, checks each second whether it is on; then starts the GPS and the search. */
final class ResumeTask implements Runnable {
	final HomeActivity activity;

	ResumeTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Removing its own pending posts first keeps a single polling chain, even if the task was
		// posted more than once.
		activity.mainHandler.removeCallbacks(this);
		// Polling stops once the activity is finishing or GPS is already marked enabled.
		if (activity.isFinishing() || activity.gpsEnabled) {
			return;
		}
		LocationManager manager = (LocationManager) DogApp.appContext.getSystemService(Context.LOCATION_SERVICE);
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			activity.gpsEnabled = true;
			activity.gpsTracker.setGpsEnabled(true);
			PrefsHelper.setGpsState(DogApp.appContext, 1);
			activity.gpsInfoText.setVisibility(View.GONE);
			GpsHelper.getInstance(DogApp.appContext).start();
			if (!GpsHelper.hasFix && !HomeActivity.monitoring) {
				HomeActivity.startSatelliteSearch(activity);
			}
		} else {
			// GPS is still off, so the task checks again in 1000 ms.
			activity.mainHandler.postDelayed(this, 1000L);
		}
	}
}

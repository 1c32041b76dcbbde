package com.selranex;

import android.view.View;

import com.selranex.location.GpsHelper;

/** Shows the search and runs the satellite frames, unless a fix came first. */
final class SatelliteSearchTask implements Runnable {
	final HomeActivity activity;

	SatelliteSearchTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (GpsHelper.hasFix || HomeActivity.monitoring || activity.isFinishing()) {
			return;
		}
		activity.gpsInfoText.setVisibility(View.GONE);
		activity.searchStatusContainer.setVisibility(View.VISIBLE);
		activity.marqueeView.setVisibility(View.VISIBLE);
		activity.marqueeView.start();
	}
}

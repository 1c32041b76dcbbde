package com.selranex;

import android.view.View;

import com.selranex.location.GpsHelper;

/**
 * The first search step: unless a fix came first, shows the search status and runs the marquee of
 * satellite frames until the first fix or the search's failure stops it.
 */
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

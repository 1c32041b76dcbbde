package com.selranex;

import android.view.View;

import com.selranex.util.CryptoUtil;

/**
 * Turns the direction compass a quarter of the way to the sensor's azimuth each tick while Home runs.
 */
final class SensorPollTask implements Runnable {
	final HomeActivity activity;

	SensorPollTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.paused) {
			return;
		}
		float diff = HomeActivity.normalizeAngle(activity.azimuth - activity.smoothedAzimuth);
		activity.smoothedAzimuth = HomeActivity.normalizeAngle(activity.smoothedAzimuth + (diff > 180 ? diff - 360 : diff) / 4);
		if (Math.abs(activity.smoothedAzimuth - activity.lastAzimuth) >= 1) {
			activity.lastAzimuth = activity.smoothedAzimuth;
			activity.compassDirection.setAngle(-activity.smoothedAzimuth);
			if (activity.compassDirection.getVisibility() == View.VISIBLE) {
				activity.compassDescript.setText(CryptoUtil.formatAzimuth(activity.smoothedAzimuth));
			}
		}
		// One chain only, though onResume posts again before a tick sees the pause.
		activity.mainHandler.removeCallbacks(this);
		activity.mainHandler.postDelayed(this, 100L);
	}
}

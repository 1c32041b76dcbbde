package com.selranex;

/**
 * Moves the speedometer needle a third of the way to the speed each tick while Home runs.
 */
final class LocationPollTask implements Runnable {
	final HomeActivity activity;

	LocationPollTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.paused) {
			return;
		}
		activity.lastSpeedAngle = GpsCallback.speedAngle(activity.speed);
		float step = (activity.lastSpeedAngle - activity.lastCompassAngle) / 3;
		activity.lastCompassAngle = Math.abs(step) < 0.5f ? activity.lastSpeedAngle : activity.lastCompassAngle + step;
		activity.speedometerArrow.setAngle(activity.lastCompassAngle);
		// One chain only, though onResume posts again before a tick sees the pause.
		activity.mainHandler.removeCallbacks(this);
		activity.mainHandler.postDelayed(this, 100L);
	}
}

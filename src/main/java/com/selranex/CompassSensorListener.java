/*
 * Stores the first value of each orientation reading as the activity's azimuth; SensorPollTask
 * reads that field on the main thread and eases the compass toward it.
 */
package com.selranex;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Keeps the orientation sensor's azimuth for SensorPollTask.
 */
final class CompassSensorListener implements SensorEventListener {
	final HomeActivity activity;

	CompassSensorListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		activity.azimuth = event.values[0];
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

/*
 * Leaves edit mode and, when a camera is selected, puts the direction arrow and text back to its
 * azimuth before returning to sync mode.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.util.CryptoUtil;

final class CancelEditClickListener implements View.OnClickListener {
	final DogAddedActivity activity;

	CancelEditClickListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With editMode at -1, CameraChangeListener no longer writes map centres into the
		// direction text.
		activity.editMode = -1;
		if (activity.selectedDog != null) {
			activity.directionArrow.setAngle(activity.selectedDog.azimuth);
			activity.directionText.setText(CryptoUtil.formatAzimuth(activity.selectedDog.azimuth));
		}
		activity.showSyncMode();
	}
}

package com.selranex.activity;

import android.view.View;

import com.selranex.util.CryptoUtil;

/**
 * Saves the edit, then back to the sync mode.
 */
final class ConfirmEditClickListener implements View.OnClickListener {
	final DogAddedActivity activity;

	ConfirmEditClickListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveEdit();
		if (activity.editMode == 2) {
			activity.selectedDog = null;
			activity.clearSelected();
			activity.showUsageHint();
		} else if (activity.selectedDog != null) {
			activity.directionText.setText(CryptoUtil.formatAzimuth(activity.selectedDog.azimuth));
		}
		activity.editMode = -1;
		activity.showSyncMode();
	}
}

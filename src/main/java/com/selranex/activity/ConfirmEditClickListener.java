/*
 * Confirms the current camera edit, then ends edit mode by running the cancel listener's own click
 * steps.
 */
package com.selranex.activity;

import android.view.View;

final class ConfirmEditClickListener implements View.OnClickListener {
	final DogAddedActivity activity;

	ConfirmEditClickListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveEdit();
		// Mode 2 is delete, so the removed camera can't stay selected and the usage hint returns.
		if (activity.editMode == 2) {
			activity.selectedDog = null;
			activity.clearSelected();
			activity.showUsageHint();
		}
		new CancelEditClickListener(activity).onClick(v);
	}
}

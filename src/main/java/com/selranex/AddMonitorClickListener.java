package com.selranex;

import android.view.View;

/**
 * The add button: opens the panel of camera types.
 */
final class AddMonitorClickListener implements View.OnClickListener {
	final HomeActivity activity;

	AddMonitorClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showAddDogView();
	}
}

package com.selranex;

import android.view.View;

/**
 * The report button: reports the camera matched last.
 */
final class ReportClickListener implements View.OnClickListener {
	final HomeActivity activity;

	ReportClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HomeActivity.reportDog(activity, activity.matchedDog);
	}
}

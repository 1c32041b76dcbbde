package com.selranex;

import android.view.View;

/**
 * The driving demo's exit button: stops the demo and puts Home back as before it.
 */
final class ExitButtonClickListener implements View.OnClickListener {
	final HomeActivity activity;

	ExitButtonClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stopDriving();
		restoreViews(activity);
	}

	/** Hides the demo's views; with no fix yet, the satellite search shows again. */
	static void restoreViews(HomeActivity activity) {
		activity.guideContainer.setVisibility(View.GONE);
		ReportTickTask.showHint(activity.arrowToAddDog, activity.guideAddDogText, false, "");
		ReportTickTask.showHint(activity.arrowToReport, activity.guideReportText, false, "");
		ReportTickTask.showHint(activity.arrowToOverspeed, activity.guideOverspeedText, false, "");
		activity.matchedDog = null;
		activity.monitorContainer.setVisibility(View.GONE);
		activity.speedometer.setSelected(false);
		activity.speedometerNum.setSelected(false);
		if (activity.firstRun) {
			activity.speedContainer.setVisibility(View.GONE);
			activity.gpsInfoText.setVisibility(View.VISIBLE);
			if (activity.gpsEnabled) {
				activity.searchStatusContainer.setVisibility(View.VISIBLE);
				activity.marqueeView.setVisibility(View.VISIBLE);
				HomeActivity.startSatelliteSearch(activity);
			}
		}
	}
}

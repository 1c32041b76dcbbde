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
	static void restoreViews(HomeActivity a) {
		a.guideContainer.setVisibility(View.GONE);
		ReportTickTask.showHint(a.arrowToAddDog, a.guideAddDogText, false, "");
		ReportTickTask.showHint(a.arrowToReport, a.guideReportText, false, "");
		ReportTickTask.showHint(a.arrowToOverspeed, a.guideOverspeedText, false, "");
		a.matchedDog = null;
		a.monitorContainer.setVisibility(View.GONE);
		a.speedometer.setSelected(false);
		a.speedometerNum.setSelected(false);
		if (a.firstRun) {
			a.speedContainer.setVisibility(View.GONE);
			a.gpsInfoText.setVisibility(View.VISIBLE);
			if (a.gpsEnabled) {
				a.searchStatusContainer.setVisibility(View.VISIBLE);
				a.marqueeView.setVisibility(View.VISIBLE);
				HomeActivity.startSatelliteSearch(a);
			}
		}
	}
}

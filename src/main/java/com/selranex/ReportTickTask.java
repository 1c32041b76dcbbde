/*
 * The timer runs each tick, which moves to the main thread and feeds one parsed track line to
 * GpsCallback.onFix as if it were a fix, then updates the progress bar and the three guide hints
 * from the state onFix left; reportCount is the shared cursor into trackLines.
 */
package com.selranex;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selranex.location.MyLocation;

import java.util.TimerTask;

/**
 * A tick of the driving demo: plays the guide track's next "longitude,latitude,km/h,heading" through
 * the alert path, with the hints and the progress; past the last line the demo stops.
 */
final class ReportTickTask extends TimerTask {
	final HomeActivity activity;

	ReportTickTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// TimerTask runs on the timer's thread, so the tick reposts itself to the UI handler and
		// does its work on the main looper, where views may be touched.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.uiHandler.post(this);
			return;
		}
		// A tick that arrives after the demo has stopped does nothing.
		if (!HomeActivity.monitoring) {
			return;
		}
		int n = activity.trackLines.size();
		if (activity.reportCount >= n) {
			activity.stopDriving();
			ExitButtonClickListener.restoreViews(activity);
			return;
		}
		// A line "116.4,39.9,60,90" becomes longitude 116.4, latitude 39.9, 60 km/h, heading 90;
		// the speed and heading must be integers for parseInt.
		String[] fields = activity.trackLines.get(activity.reportCount++).split(",");
		activity.compassCar.setVisibility(View.VISIBLE);
		activity.compassDirection.setVisibility(View.INVISIBLE);
		GpsCallback.onFix(activity, new MyLocation(Double.parseDouble(fields[0]), Double.parseDouble(fields[1]),
				Integer.parseInt(fields[2]), Integer.parseInt(fields[3])));
		activity.guideProgress.setMax(n);
		activity.guideProgress.setProgress(activity.reportCount);
		// The add hint shows when no camera matched and the report hint when one did; the
		// overspeed hint follows the speedometer state onFix just set.
		boolean matched = activity.matchedDog != null;
		showHint(activity.arrowToAddDog, activity.guideAddDogText, !matched, "遇到没有提醒的电子眼，点这里添加");
		showHint(activity.arrowToReport, activity.guideReportText, matched, "提醒的电子眼不存在，点这里举报");
		showHint(activity.arrowToOverspeed, activity.guideOverspeedText, activity.speedometer.isSelected(),
				"超速了！表盘变红，请减速");
	}

	/**
	 * Shows or hides the arrow and text together, and writes the hint text even when hiding.
	 */
	static void showHint(View arrow, TextView text, boolean visible, String hint) {
		arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
		text.setVisibility(visible ? View.VISIBLE : View.GONE);
		text.setText(hint);
	}
}

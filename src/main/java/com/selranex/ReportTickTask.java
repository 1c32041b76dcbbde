package com.selranex;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selranex.location.MyLocation;

import java.util.TimerTask;

/**
 * The driving demo: each tick plays the next line of the guide track
 * ("longitude,latitude,speedKmh,heading") through the alert path, with the guide hints and the
 * progress; past the last line the demo stops.
 */
final class ReportTickTask extends TimerTask {
	final HomeActivity activity;

	ReportTickTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The timer ticks on its own thread; the point is played on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.uiHandler.post(this);
			return;
		}
		if (!HomeActivity.monitoring) {
			return;
		}
		if (activity.reportCount >= activity.trackLines.size()) {
			activity.stopDriving();
			ExitButtonClickListener.restoreViews(activity);
			return;
		}
		String[] point = activity.trackLines.get(activity.reportCount).split(",");
		activity.reportCount++;
		activity.compassCar.setVisibility(View.VISIBLE);
		activity.compassDirection.setVisibility(View.INVISIBLE);
		GpsCallback.onFix(activity, new MyLocation(Double.parseDouble(point[0].trim()),
				Double.parseDouble(point[1].trim()), Integer.parseInt(point[2].trim()), Integer.parseInt(point[3].trim())));
		activity.guideProgress.setMax(activity.trackLines.size());
		activity.guideProgress.setProgress(activity.reportCount);
		boolean matched = activity.matchedDog != null;
		showHint(activity.arrowToAddDog, activity.guideAddDogText, !matched, "遇到没有提醒的电子眼，点这里添加");
		showHint(activity.arrowToReport, activity.guideReportText, matched, "提醒的电子眼不存在，点这里举报");
		showHint(activity.arrowToOverspeed, activity.guideOverspeedText, activity.speedometer.isSelected(),
				"超速了！表盘变红，请减速");
	}

	static void showHint(View arrow, TextView text, boolean visible, String hint) {
		arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
		text.setVisibility(visible ? View.VISIBLE : View.GONE);
		text.setText(hint);
	}
}

package com.selranex;

import android.view.View;

/**
 * After a rebuild, runs the new marquee again if the old one was running and the search is still
 * shown.
 */
final class MarqueeRestartTask implements Runnable {
	final HomeActivity activity;

	MarqueeRestartTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.marqueeRestartPending && activity.searchStatusContainer.getVisibility() == View.VISIBLE) {
			activity.marqueeView.start();
		}
		activity.marqueeRestartPending = false;
	}
}

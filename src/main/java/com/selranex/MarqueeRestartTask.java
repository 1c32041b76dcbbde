/*
 * Restarts the satellite marquee only if a restart is still pending and the search panel is
 * visible; the pending flag is cleared either way, so each request acts at most once.
 */
package com.selranex;

import android.view.View;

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

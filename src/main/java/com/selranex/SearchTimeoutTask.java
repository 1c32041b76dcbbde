/*
 * This timer tick posts a SatelliteSearchTicker to the main handler, which moves the work off the
 * timer thread onto the UI thread.
 */
package com.selranex;

import java.util.TimerTask;

final class SearchTimeoutTask extends TimerTask {
	final HomeActivity activity;

	SearchTimeoutTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mainHandler.post(new SatelliteSearchTicker(this));
	}
}

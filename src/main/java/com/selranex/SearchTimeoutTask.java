package com.selranex;

import java.util.TimerTask;

/**
 * A search timeout, on the timer's thread: the hint changes on the main thread.
 */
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

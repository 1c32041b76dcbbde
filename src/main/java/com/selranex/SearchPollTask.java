/*
 * This timer tick only posts a SearchCountdownTicker to the main handler, so that work runs on the
 * UI thread.
 */
package com.selranex;

import java.util.TimerTask;

final class SearchPollTask extends TimerTask {
	final HomeActivity activity;

	SearchPollTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mainHandler.post(new SearchCountdownTicker(this));
	}
}

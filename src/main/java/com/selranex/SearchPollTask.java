package com.selranex;

import java.util.TimerTask;

/**
 * A tick of the retry countdown, on the timer's thread: the button changes on the main thread.
 */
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

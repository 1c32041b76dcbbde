package com.selranex;

import com.selranex.task.TaskFactory;

/**
 * Registers the device with the server; the answer stores the recommend text and the user
 * centre's banner.
 */
final class StartupTask implements Runnable {
	final HomeActivity activity;

	StartupTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.isFinishing()) {
			TaskFactory.getInstance().createStartupTask().execute();
		}
	}
}

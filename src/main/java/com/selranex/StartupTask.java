/*
 * Runs the startup task that TaskFactory creates, and skips it if the home activity is already
 * finishing when this runnable comes due.
 */
package com.selranex;

import com.selranex.task.TaskFactory;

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

/*
 * After the login task, reloads the home records only if the result is OK and a session token is
 * now stored; a task start, any other status or a missing token does nothing.
 */
package com.selranex;

import com.selranex.config.AppConfig;
import com.selranex.task.ResultCallback;
import com.selranex.task.TaskResult;
import com.selranex.task.TaskResultStatus;

final class LoginCallback implements ResultCallback {
	final HomeActivity activity;

	LoginCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskStart() {
	}

	@Override
	public final void onTaskResult(TaskResult result) {
		if (result.status == TaskResultStatus.OK && AppConfig.getInstance().getSessionToken() != null) {
			activity.loadRecords();
		}
	}
}

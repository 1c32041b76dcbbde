package com.selranex.activity;

import android.view.View;

import com.selranex.task.OnTaskListener;
import com.selranex.task.TaskResult;

/**
 * The server's user values are stored by the task; the page shows them.
 */
final class UserInfoTaskListener implements OnTaskListener {
	final AccountActivity activity;

	UserInfoTaskListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskStart() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.updateViews();
	}

	@Override
	public final void onTaskFailed(TaskResult result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.showToast(result.message);
	}

	@Override
	public final void onTaskCancelled(TaskResult result) {
		activity.progressBar.setVisibility(View.GONE);
	}
}

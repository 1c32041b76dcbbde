package com.selranex.activity;

import android.view.View;

import com.selranex.task.TaskResult;

/**
 * The server's user values are stored by the task; the page shows them.
 */
final class UserInfoTaskListener extends ProgressTaskListener<AccountActivity> {
	UserInfoTaskListener(AccountActivity activity) {
		super(activity, null);
	}

	@Override
	final void progress(boolean on) {
		activity.progressBar.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.updateViews();
	}
}

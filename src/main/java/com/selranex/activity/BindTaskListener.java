package com.selranex.activity;

import android.os.AsyncTask;

import com.selranex.task.TaskFactory;
import com.selranex.task.TaskResult;

/**
 * A bind request: the task stores what the server now has bound, the page shows it.
 */
final class BindTaskListener extends ProgressTaskListener<AccountActivity> {
	BindTaskListener(AccountActivity activity, String id, String password) {
		super(activity, activity.progressDialog);
	}

	/** Binds the QQ (4) or Sina (8) open id to the user, unless a bind is running. */
	static void bind(AccountActivity activity, int type, String openId) {
		if (activity.bindTask == null || activity.bindTask.getStatus() != AsyncTask.Status.RUNNING) {
			activity.bindTask = TaskFactory.getInstance().createBindTask(type, openId, null, openId);
			activity.bindTask.setResultCallback(new BindTaskListener(activity, openId, null));
			activity.bindTask.execute();
		}
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.showToast("绑定成功");
		activity.updateViews();
	}
}

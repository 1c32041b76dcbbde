/*
 * Start shows the given dialog, a result dismisses it and passes on to the interface's default
 * handling, failure toasts and cancel does nothing; these being final, subclasses define
 * onTaskSuccess.
 */
package com.selranex.activity;

import android.app.ProgressDialog;

import com.selranex.task.OnTaskListener;
import com.selranex.task.TaskResult;

/**
 * A screen's server task: its progress shows while it runs, a failure toasts the server's message.
 */
abstract class ProgressTaskListener<A extends BaseActivity> implements OnTaskListener {
	final A activity;
	final ProgressDialog dialog;

	ProgressTaskListener(A activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	void progress(boolean on) {
		if (on) {
			dialog.show();
		} else {
			dialog.dismiss();
		}
	}

	@Override
	public final void onTaskStart() {
		progress(true);
	}

	@Override
	public final void onTaskResult(TaskResult result) {
		progress(false);
		// The dialog is dismissed before dispatch, so a success handler that finishes the screen
		// doesn't leave it showing.
		OnTaskListener.super.onTaskResult(result);
	}

	@Override
	public final void onTaskFailed(TaskResult result) {
		activity.showToast(result.message);
	}

	@Override
	public final void onTaskCancelled(TaskResult result) {
	}
}

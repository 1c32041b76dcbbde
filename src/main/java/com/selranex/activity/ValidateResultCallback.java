package com.selranex.activity;

import com.selranex.task.OnTaskListener;
import com.selranex.task.TaskResult;

/**
 * The SMS code was right: the countdown stops and step 3 opens.
 */
final class ValidateResultCallback implements OnTaskListener {
	final PhoneActivity activity;

	ValidateResultCallback(PhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskStart() {
		activity.progressDialog.show();
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.progressDialog.dismiss();
		activity.stopCountdown();
		activity.showStep(3);
	}

	@Override
	public final void onTaskFailed(TaskResult result) {
		activity.progressDialog.dismiss();
		activity.showToast(result.message);
	}

	@Override
	public final void onTaskCancelled(TaskResult result) {
		activity.progressDialog.dismiss();
	}
}

package com.selranex.activity;

import com.selranex.task.TaskResult;

/**
 * The SMS code was right: the countdown stops and step 3 opens.
 */
final class ValidateResultCallback extends ProgressTaskListener<PhoneActivity> {
	ValidateResultCallback(PhoneActivity activity) {
		super(activity, activity.progressDialog);
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.stopCountdown();
		activity.showStep(3);
	}
}

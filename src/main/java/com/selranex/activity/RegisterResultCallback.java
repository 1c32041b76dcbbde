package com.selranex.activity;

import com.selranex.task.TaskResult;

/**
 * The SMS code was sent: step 2 opens, or on a resend the countdown starts again.
 */
final class RegisterResultCallback extends ProgressTaskListener<PhoneActivity> {
	final String phone;
	final boolean resend;

	RegisterResultCallback(PhoneActivity activity, String phone, boolean resend) {
		super(activity, activity.progressDialog);
		this.phone = phone;
		this.resend = resend;
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.phoneNumber = phone;
		if (resend) {
			activity.startCountdown();
		} else {
			activity.showStep(2);
		}
		activity.showToast("验证码已发送");
	}
}

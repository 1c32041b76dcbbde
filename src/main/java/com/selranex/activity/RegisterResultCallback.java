package com.selranex.activity;

import com.selranex.task.OnTaskListener;
import com.selranex.task.TaskResult;

/**
 * The SMS code was sent: step 2 opens, or on a resend the countdown starts again.
 */
final class RegisterResultCallback implements OnTaskListener {
	final PhoneActivity activity;
	final String phone;
	final boolean resend;

	RegisterResultCallback(PhoneActivity activity, String phone, boolean resend) {
		this.activity = activity;
		this.phone = phone;
		this.resend = resend;
	}

	@Override
	public final void onTaskStart() {
		activity.progressDialog.show();
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.progressDialog.dismiss();
		activity.phoneNumber = phone;
		if (resend) {
			activity.startCountdown();
		} else {
			activity.showStep(2);
		}
		activity.showToast("验证码已发送");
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

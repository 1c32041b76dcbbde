/*
 * A progress-dialog task callback; success toasts, opens Home and finishes the phone screen, so
 * back doesn't return to it, while failures take the base class's toast.
 */
package com.selranex.activity;

import android.content.Intent;

import com.selranex.HomeActivity;
import com.selranex.task.TaskResult;

/**
 * Signed in after registration: Home opens.
 */
final class LoginResultCallback extends ProgressTaskListener<PhoneActivity> {
	LoginResultCallback(PhoneActivity activity) {
		super(activity, activity.progressDialog);
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.showToast("登录成功");
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}

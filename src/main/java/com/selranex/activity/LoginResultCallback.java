package com.selranex.activity;

import android.content.Intent;

import com.selranex.HomeActivity;
import com.selranex.task.OnTaskListener;
import com.selranex.task.TaskResult;

/**
 * Signed in after registration: Home opens.
 */
final class LoginResultCallback implements OnTaskListener {
	final PhoneActivity activity;

	LoginResultCallback(PhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskStart() {
		activity.progressDialog.show();
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.progressDialog.dismiss();
		activity.showToast("登录成功");
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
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

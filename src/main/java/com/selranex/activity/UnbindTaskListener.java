package com.selranex.activity;

import com.selranex.task.OnTaskListener;
import com.selranex.task.TaskResult;

/**
 * An unbind request of type 1 phone, 4 QQ or 8 Sina: the task stores what stays bound.
 */
final class UnbindTaskListener implements OnTaskListener {
	final AccountActivity activity;
	final int type;

	UnbindTaskListener(AccountActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onTaskStart() {
		activity.progressDialog.show();
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.progressDialog.dismiss();
		activity.showToast(type == 4 ? "已解除QQ绑定" : type == 8 ? "已解除新浪微博绑定" : "已解除手机号绑定");
		activity.updateViews();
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

package com.selranex.activity;

import com.selranex.task.TaskResult;

/**
 * An unbind request of type 1 phone, 4 QQ or 8 Sina: the task stores what stays bound.
 */
final class UnbindTaskListener extends ProgressTaskListener<AccountActivity> {
	final int type;

	UnbindTaskListener(AccountActivity activity, int type) {
		super(activity, activity.progressDialog);
		this.type = type;
	}

	@Override
	public final void onTaskSuccess(TaskResult result) {
		activity.showToast(type == 4 ? "已解除QQ绑定" : type == 8 ? "已解除新浪微博绑定" : "已解除手机号绑定");
		activity.updateViews();
	}
}

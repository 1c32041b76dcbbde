/*
 * Routes a result by its status: OK to success, CANCELLED to cancelled, and FAILED or any other
 * status, null included, to failed.
 */
package com.selranex.task;

/**
 * A ResultCallback that splits the result by its status.
 */
public interface OnTaskListener extends ResultCallback {
	void onTaskSuccess(TaskResult result);

	void onTaskFailed(TaskResult result);

	void onTaskCancelled(TaskResult result);

	@Override
	default void onTaskResult(TaskResult result) {
		if (result.status == TaskResultStatus.OK) {
			onTaskSuccess(result);
		} else if (result.status == TaskResultStatus.CANCELLED) {
			onTaskCancelled(result);
		} else {
			onTaskFailed(result);
		}
	}
}

/*
 * Gets a task's start, then its result, both on the main thread.
 */
package com.selranex.task;

public interface ResultCallback {
	void onTaskStart();

	void onTaskResult(TaskResult result);
}

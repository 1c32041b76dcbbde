package com.selranex.task;

/**
 * What a task ended with: its status, the server's answer and its message.
 */
public class TaskResult {
	public TaskResultStatus status;
	public Object data;
	public String message;

	public TaskResult(TaskResultStatus status, Object data, String message) {
		this.status = status;
		this.data = data;
		this.message = message;
	}
}

/*
 * The three ways a task can end, read by OnTaskListener.
 */
package com.selranex.task;

public enum TaskResultStatus {
	OK, FAILED, CANCELLED
}

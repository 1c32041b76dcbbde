/*
 * Gets the server's message after a trip sync, split by success.
 */
package com.selranex.task;

public interface SyncListener {
	void onSyncSuccessful(String message);

	void onSyncFailed(String message);
}

package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng feedback SDK, which is not served: there are no replies to sync, and
 * the feedback page is logged instead of opened.
 */
public final class FeedbackAgent {
	private static final String TAG = "FeedbackAgent";
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		Log.d(TAG, "sync " + context.getPackageName());
	}

	public void startFeedbackActivity() {
		Log.d(TAG, "feedback page " + context.getPackageName());
	}
}

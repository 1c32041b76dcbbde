package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the Umeng feedback SDK, which is not served: no replies to sync; the feedback
 * page is logged, not opened.
 */
public final class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		Log.d("FeedbackAgent", "feedback page");
	}
}

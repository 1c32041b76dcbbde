package com.selranex.activity;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog stops the list request and the promotions page.
 */
final class RecommendCancelListener implements DialogInterface.OnCancelListener {
	final RecommendActivity activity;

	RecommendCancelListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (activity.recommendTask != null) {
			activity.recommendTask.cancel(true);
		}
		activity.webView.stopLoading();
	}
}

package com.selranex.activity;

import android.view.View;

import com.selranex.task.ApiTask;

/**
 * Shows the server's promotions page in place of the list, loaded on the first click.
 */
final class PromotionsClickListener implements View.OnClickListener {
	final RecommendActivity activity;

	PromotionsClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.promotionsButton.setSelected(true);
		activity.recommendButton.setSelected(false);
		activity.listView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		if (!activity.promotionsLoaded) {
			RecommendActivity.setPromotionsLoaded(activity);
			activity.webView.loadUrl(ApiTask.serverUrl() + "/promotions");
		}
	}
}

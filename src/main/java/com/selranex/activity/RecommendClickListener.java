package com.selranex.activity;

import android.view.View;

import com.selranex.task.TaskFactory;

/**
 * Shows the recommend list in place of the promotions page, asked for on the first click.
 */
final class RecommendClickListener implements View.OnClickListener {
	final RecommendActivity activity;

	RecommendClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.recommendButton.setSelected(true);
		activity.promotionsButton.setSelected(false);
		activity.webView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		if (!activity.recommendLoaded) {
			RecommendActivity.setRecommendLoaded(activity);
			activity.recommendTask = TaskFactory.getInstance().createRecommendTask();
			activity.recommendTask.setResultCallback(activity);
			activity.recommendTask.execute();
		}
	}
}

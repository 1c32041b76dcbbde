/*
 * Tapping the recommend entry first calls HomeActivity.disableRecommend for the home screen, then
 * opens RecommendActivity.
 */
package com.selranex;

import android.content.Intent;
import android.view.View;

import com.selranex.activity.RecommendActivity;

final class RecommendClickListener implements View.OnClickListener {
	final HomeActivity activity;

	RecommendClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HomeActivity.disableRecommend(activity);
		activity.startActivity(new Intent(activity, RecommendActivity.class));
	}
}

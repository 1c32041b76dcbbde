/*
 * Starts LocationDetailActivity from the home screen on a tap; the intent carries no extras, so
 * nothing about the current fix is handed over.
 */
package com.selranex;

import android.content.Intent;
import android.view.View;

import com.selranex.activity.LocationDetailActivity;

final class LocationDetailClickListener implements View.OnClickListener {
	final HomeActivity activity;

	LocationDetailClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, LocationDetailActivity.class));
	}
}

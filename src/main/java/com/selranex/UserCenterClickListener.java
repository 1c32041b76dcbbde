/*
 * Opens UserActivity from the home screen on a tap; the intent carries no extras.
 */
package com.selranex;

import android.content.Intent;
import android.view.View;

import com.selranex.activity.UserActivity;

final class UserCenterClickListener implements View.OnClickListener {
	final HomeActivity activity;

	UserCenterClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, UserActivity.class));
	}
}

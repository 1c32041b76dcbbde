/*
 * Opens SetActivity from the home screen on a tap; the intent carries no extras.
 */
package com.selranex;

import android.content.Intent;
import android.view.View;

import com.selranex.activity.SetActivity;

final class SettingClickListener implements View.OnClickListener {
	final HomeActivity activity;

	SettingClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SetActivity.class));
	}
}

/*
 * Opens HudActivity on top of the home screen when its button is tapped; the intent carries no
 * extras.
 */
package com.selranex;

import android.content.Intent;
import android.view.View;

import com.selranex.activity.HudActivity;

final class HudSwitchClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HudSwitchClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, HudActivity.class));
	}
}

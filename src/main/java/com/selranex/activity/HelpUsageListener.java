/*
 * Opens the usage screen from the help screen on click, without finishing the help screen.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

final class HelpUsageListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpUsageListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, UsageActivity.class));
	}
}

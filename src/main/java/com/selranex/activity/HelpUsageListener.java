package com.selranex.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens UsageActivity from the help page.
 */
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

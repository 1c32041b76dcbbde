/*
 * The GPS prompt's enable button opens the system location settings and, one second later, starts
 * ResumeTask, which keeps checking each second until GPS is on.
 */
package com.selranex;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class GpsEnableClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	GpsEnableClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		activity.mainHandler.postDelayed(activity.resumeTask, 1000L);
	}
}

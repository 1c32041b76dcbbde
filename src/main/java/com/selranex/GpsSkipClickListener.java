/*
 * The GPS prompt's skip button closes the dialog but still schedules ResumeTask after a second, so
 * GPS turned on later is still picked up.
 */
package com.selranex;

import android.content.DialogInterface;

final class GpsSkipClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	GpsSkipClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.mainHandler.postDelayed(activity.resumeTask, 1000L);
	}
}

package com.selranex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Settings' "driving" entry broadcasts "driving_simulation": Home starts the driving demo.
 */
final class DrivingSimReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	DrivingSimReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.startDriving();
	}
}

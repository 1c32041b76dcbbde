/*
 * On each connectivity broadcast, reloads the home screen's records only when the network is up
 * and the user is signed in; otherwise the broadcast is ignored.
 */
package com.selranex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selranex.config.AppConfig;
import com.selranex.util.AppUtil;

final class ConnectivityReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	ConnectivityReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (AppUtil.isNetworkAvailable() && AppConfig.isSignedIn()) {
			activity.loadRecords();
		}
	}
}

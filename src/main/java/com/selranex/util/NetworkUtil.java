/*
 * Reads the active network from the system connectivity service through the app-wide context and
 * reduces it to 0, 1 or 2.
 */
package com.selranex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selranex.DogApp;

public final class NetworkUtil {
	/** 0 no network, 1 mobile or other, 2 wifi. */
	public static int getNetworkType() {
		NetworkInfo info = ((ConnectivityManager) DogApp.appContext.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A known but unconnected network counts as none.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}
}

package com.selranex.config;

import android.content.Context;

import com.selranex.DogApp;
import com.selranex.util.AppInfo;

/**
 * Static values that come from the manifest or are derived from AppConfig.
 */
public final class AppConfig2 {
	private AppConfig2() {
	}

	/** The app server's address from the manifest's meta-data route_server. */
	public static String getDefaultRouteServer() {
		return AppInfo.getMetaData(DogApp.appContext, "route_server");
	}

	/** The switch for the match log file. */
	public static boolean isLogOn() {
		return AppConfig.getInstance().isLogOn();
	}

	/** True once the user has signed in with an account, or the device has registered with the server. */
	public static boolean isSignedIn() {
		return AppConfig.getInstance().getLoginAccount() != null || AppConfig.getInstance().isRegistered();
	}

	/** The device id that OpenUDID stored when DogApp started. */
	public static String getDeviceId() {
		if (DogApp.deviceId == null) {
			DogApp.deviceId = DogApp.appContext.getSharedPreferences("openudid_prefs",
					Context.MODE_PRIVATE).getString("openudid", null);
		}
		return DogApp.deviceId;
	}
}

package com.selranex.util;

import com.selranex.DogApp;
import com.selranex.location.GpsHelper;

/**
 * What runs once the engines are up: GpsHelper is made, with the last known position (the
 * platform's, else the one saved at the last exit) as its cached location.
 */
public final class StartupTasks {
	private StartupTasks() {
	}

	public static void run() {
		GpsHelper.getInstance(DogApp.appContext);
	}
}

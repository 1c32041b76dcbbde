package com.selranex.util;

import com.selranex.DogApp;
import com.selranex.location.GpsHelper;

/** What runs once the engines are up: GpsHelper is made, with its cached last position. */
public final class StartupTasks {
	public static void run() {
		GpsHelper.getInstance(DogApp.appContext);
	}
}

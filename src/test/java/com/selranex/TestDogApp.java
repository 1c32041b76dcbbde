package com.selranex;

import android.content.pm.ApplicationInfo;

/**
 * The app as tests and tries run it: marked debuggable (the code's own development mode), then
 * DogApp.onCreate runs unchanged.
 */
public class TestDogApp extends DogApp {
	@Override
	public void onCreate() {
		getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		super.onCreate();
	}
}

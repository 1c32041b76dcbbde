package com.selranex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selranex.location.GpsHelper;

/** Keeps the GPS running for the home screen: binding to it starts GpsHelper. */
public class DogService extends Service {
	public static boolean reportingActive = false;
	public static boolean monitoringActive = false;

	@Override
	public IBinder onBind(Intent intent) {
		GpsHelper.getInstance(getApplicationContext()).start();
		return new Binder();
	}
}

/*
 * Holds at most one screen-bright wake lock. init takes it only when the keep-light setting is on
 * and no lock is held, and release drops it.
 */
package com.selranex.config;

import android.content.Context;
import android.os.PowerManager;

import com.selranex.DogApp;

/** While Home runs, the "keep light" preference keeps the screen on. */
public final class AppBootstrap {
	private static PowerManager.WakeLock wakeLock = null;

	public static void init() {
		if (AppConfig.getInstance().isKeepLightEnabled() && wakeLock == null) {
			PowerManager manager = (PowerManager) DogApp.appContext.getSystemService(Context.POWER_SERVICE);
			wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "edog:keep_light");
			wakeLock.acquire();
		}
	}

	public static void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Reset so a later init can take a fresh lock.
		wakeLock = null;
	}
}

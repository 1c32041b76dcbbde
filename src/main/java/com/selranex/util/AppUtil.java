package com.selranex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selranex.DogApp;

import java.util.List;

public final class AppUtil {
	private AppUtil() {
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) DogApp.appContext.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * True when a task whose first activity's package starts with the name holds more than the
	 * calling screen, which a notification may have opened in a task of its own.
	 */
	public static boolean isRunning(Context context, String packageName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
		if (tasks != null) {
			for (ActivityManager.RunningTaskInfo task : tasks) {
				if (task.baseActivity != null && task.numActivities > 1
						&& task.baseActivity.getClassName().startsWith(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}

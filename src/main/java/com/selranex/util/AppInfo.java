package com.selranex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Facts about the installed app: its name, channel, manifest meta-data and licence.
 */
public final class AppInfo {
	/** The key the engines are initialised with. */
	public static final String appKey = "edog";

	private AppInfo() {
	}

	public static boolean checkDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * The licence is the manifest's meta-data license_key, which must be the code of this
	 * package and the app key. No copy is issued one, so every copy is refused.
	 */
	public static boolean checkLicense(Context context) {
		String license = getMetaData(context, "license_key");
		return license != null
				&& license.equals(CryptoUtil.encode(context.getPackageName() + appKey));
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getChannel(Context context) {
		return getMetaData(context, "UMENG_CHANNEL");
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			if (data != null && data.get(key) != null) {
				return String.valueOf(data.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}

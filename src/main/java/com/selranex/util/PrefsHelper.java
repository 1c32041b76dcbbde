package com.selranex.util;

import android.content.Context;

public final class PrefsHelper {
	/** The GPS state Home found: 1 on, 2 off. */
	public static void setGpsState(Context context, int state) {
		context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putInt("gps_state", state).apply();
	}
}

package com.sina.weibo.sdk.a;

import android.util.Log;

/**
 * Stand-in for the Weibo SDK's log helper, which is not served: b logs at info, c at warning.
 */
public final class a {
	private a() {
	}

	public static void b(String tag, String message) {
		Log.i(tag, message);
	}

	public static void c(String tag, String message) {
		Log.w(tag, message);
	}
}

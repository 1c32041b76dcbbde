package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Baidu push service, which is not served. The platform delivers each message
 * as a broadcast with action com.baidu.android.pushservice.action.MESSAGE (extras "title" and
 * "content") to the app's receiver; startWork only notes that the app asked for its messages.
 */
public final class PushManager {
	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.d("PushManager", "startWork " + context.getPackageName() + " " + apiKey);
	}
}

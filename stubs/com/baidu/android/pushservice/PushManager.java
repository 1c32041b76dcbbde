package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stands in for the Baidu push service, which is not served. Its messages come as the platform
 * delivers them: a broadcast com.baidu.android.pushservice.action.MESSAGE (extras "title",
 * "content") to the app's receiver.
 */
public final class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}

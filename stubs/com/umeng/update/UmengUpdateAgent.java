package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK, which is not served: there is never a newer version.
 */
public final class UmengUpdateAgent {
	private UmengUpdateAgent() {
	}

	public static void update(Context context) {
	}
}

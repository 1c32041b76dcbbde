package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OpenUDID library, which is not served: a(context) makes the device's open id
 * once, a random UUID, and keeps it in the preferences "openudid_prefs" under "openudid".
 */
public final class a {
	private a() {
	}

	public static void a(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		if (prefs.getString("openudid", null) == null) {
			prefs.edit().putString("openudid", UUID.randomUUID().toString()).commit();
		}
	}
}

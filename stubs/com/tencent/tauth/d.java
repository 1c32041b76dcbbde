// Stand-in for the Tencent (QQ) open SDK's entry class, a sign-in service that is not served: it
// keeps the app's stored session and "signs in" with the outcome a test or try set beforehand by
// setNextResult or setNextError; with none set, a sign-in reports cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class d {
	/** What a sign-in reports, on the main thread. */
	public interface Listener {
		void onComplete(String openId, String accessToken, long expiresIn);

		void onError(String message);

		void onCancel();
	}

	private static String nextOpenId = null, nextToken = null, nextError = null;
	private static long nextExpiresIn = 0;

	private String accessToken = null, openId = null;
	private long expiresAt = 0;

	private d() {
	}

	public static d a(String appId, Context context) {
		return new d();
	}

	/** The next sign-in succeeds with these values. */
	public static synchronized void setNextResult(String openId, String accessToken, long expiresIn) {
		nextOpenId = openId;
		nextToken = accessToken;
		nextExpiresIn = expiresIn;
		nextError = null;
	}

	/** The next sign-in fails with this message. */
	public static synchronized void setNextError(String message) {
		nextOpenId = null;
		nextError = message;
	}

	/** Sets the stored access token. */
	public void a(String token) {
		accessToken = token;
	}

	/** Sets the stored open id and the seconds its session has left. */
	public void a(String openId, String expiresSeconds) {
		this.openId = openId;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresSeconds) * 1000;
	}

	/** Signs in for the scope; the outcome set beforehand is used up. */
	public void login(Activity activity, String scope, final Listener listener) {
		final String id, token, error;
		final long expiresIn;
		synchronized (d.class) {
			id = nextOpenId;
			token = nextToken;
			error = nextError;
			expiresIn = nextExpiresIn;
			nextOpenId = nextToken = nextError = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (id != null) {
					a(token);
					a(id, String.valueOf(expiresIn));
					listener.onComplete(id, token, expiresIn);
				} else if (error != null) {
					listener.onError(error);
				} else {
					listener.onCancel();
				}
			}
		});
	}
}

// Stand-in for the Sina Weibo SDK's authorization class, a sign-in service that is not served: it
// "authorizes" with the outcome a test or try set beforehand by setNextResult or setNextError;
// with none set, an authorization reports cancel.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class b_2 {
	/** What an authorization reports, on the main thread. */
	public interface Listener {
		void onComplete(String uid, String accessToken, long expiresIn);

		void onError(String message);

		void onCancel();
	}

	private static String nextUid = null, nextToken = null, nextError = null;
	private static long nextExpiresIn = 0;

	private b_2() {
	}

	public static b_2 a(String appKey, String redirectUrl, String scope) {
		return new b_2();
	}

	/** The next authorization succeeds with these values. */
	public static synchronized void setNextResult(String uid, String accessToken, long expiresIn) {
		nextUid = uid;
		nextToken = accessToken;
		nextExpiresIn = expiresIn;
		nextError = null;
	}

	/** The next authorization fails with this message. */
	public static synchronized void setNextError(String message) {
		nextUid = null;
		nextError = message;
	}

	/** Authorizes the app; the outcome set beforehand is used up. */
	public void authorize(Context context, final Listener listener) {
		final String uid, token, error;
		final long expiresIn;
		synchronized (b_2.class) {
			uid = nextUid;
			token = nextToken;
			error = nextError;
			expiresIn = nextExpiresIn;
			nextUid = nextToken = nextError = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid != null) {
					listener.onComplete(uid, token, expiresIn);
				} else if (error != null) {
					listener.onError(error);
				} else {
					listener.onCancel();
				}
			}
		});
	}
}

// Stand-in for the Sina Weibo SDK's authorization, a sign-in service not served: it completes with
// the outcome set beforehand by setNextResult or setNextError, else reports cancel.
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

	private static String nextUid, nextToken, nextError;
	private static long nextExpiresIn;

	public static b_2 a(String appKey, String redirectUrl, String scope) {
		return new b_2();
	}

	/** The next authorization succeeds with these values. */
	public static void setNextResult(String uid, String accessToken, long expiresIn) {
		nextUid = uid;
		nextToken = accessToken;
		nextExpiresIn = expiresIn;
	}

	/** The next authorization fails with this message. */
	public static void setNextError(String message) {
		nextError = message;
	}

	/** Authorizes the app; the outcome set beforehand is used up. */
	public void authorize(Context context, final Listener listener) {
		final String uid = nextUid, token = nextToken, error = nextError;
		final long expiresIn = nextExpiresIn;
		nextUid = nextError = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (uid != null) {
				listener.onComplete(uid, token, expiresIn);
			} else if (error != null) {
				listener.onError(error);
			} else {
				listener.onCancel();
			}
		});
	}
}

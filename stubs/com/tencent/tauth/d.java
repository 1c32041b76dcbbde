// Stand-in for the Tencent (QQ) open SDK, a sign-in service not served: a sign-in completes with
// the outcome set beforehand by setNextResult or setNextError, else reports cancel.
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

	private static String nextOpenId, nextToken, nextError;
	private static long nextExpiresIn;

	public static d a(String appId, Context context) {
		return new d();
	}

	/** The next sign-in succeeds with these values. */
	public static void setNextResult(String openId, String accessToken, long expiresIn) {
		nextOpenId = openId;
		nextToken = accessToken;
		nextExpiresIn = expiresIn;
	}

	/** The next sign-in fails with this message. */
	public static void setNextError(String message) {
		nextError = message;
	}

	/** Takes the stored access token; nothing here reads it back. */
	public void a(String token) {
	}

	/** Takes the stored open id and the seconds its session has left. */
	public void a(String openId, String expiresSeconds) {
	}

	/** Signs in for the scope; the outcome set beforehand is used up. */
	public void login(Activity activity, String scope, final Listener listener) {
		final String id = nextOpenId, token = nextToken, error = nextError;
		final long expiresIn = nextExpiresIn;
		nextOpenId = nextError = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (id != null) {
				listener.onComplete(id, token, expiresIn);
			} else if (error != null) {
				listener.onError(error);
			} else {
				listener.onCancel();
			}
		});
	}
}

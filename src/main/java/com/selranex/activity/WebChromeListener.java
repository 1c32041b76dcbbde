/*
 * Mirrors the WebView's load progress into the activity's bar, which shows while progress is below
 * 100 and hides once it reaches 100.
 */
package com.selranex.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeListener extends WebChromeClient {
	final BrowserActivity activity;

	WebChromeListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.loadingProgress.setProgress(newProgress);
		activity.loadingProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}

/*
 * Shows the activity's loading bar when a page starts and hides it when the page finishes, then
 * copies the finished page's title into the header.
 */
package com.selranex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links stay in the browser; the loaded page's title goes into the header.
 */
final class WebViewClientListener extends WebViewClient {
	final BrowserActivity activity;

	WebViewClientListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.loadingProgress.setVisibility(View.GONE);
		activity.setHeaderTitle(view.getTitle());
	}
}

package com.selranex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the browser's WebView; the progress bar shows while a page loads and the page's
 * title goes into the header once it has loaded.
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

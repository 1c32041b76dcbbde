package com.selranex.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The progress dialog while a promotions page loads; its links stay in the WebView.
 */
final class RecommendWebViewClient extends WebViewClient {
	final RecommendActivity activity;

	RecommendWebViewClient(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressDialog.show();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.progressDialog.dismiss();
	}
}

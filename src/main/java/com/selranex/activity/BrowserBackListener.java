/*
 * Handles the browser screen's back tap by asking the WebView with id brower_webview whether it
 * has history.
 */
package com.selranex.activity;

import android.view.View;
import android.webkit.WebView;

import com.bimianweizhang.R;

/**
 * Back in the page history, else close the page.
 */
final class BrowserBackListener implements View.OnClickListener {
	final BrowserActivity activity;

	BrowserBackListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The WebView is looked up on each click, so the listener keeps only the activity.
		WebView webView = (WebView) activity.findViewById(R.id.brower_webview);
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}
}

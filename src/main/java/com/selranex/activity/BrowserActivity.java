/*
 * In-app browser. onCreate reads the "url" extra, builds the header and sets up a WebView with
 * JavaScript and DOM storage enabled. It loads the URL only when the network is available;
 * otherwise it shows a toast. Page progress, downloads and navigation are handled by listener
 * classes that receive this activity.
 */
package com.selranex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bimianweizhang.R;
import com.selranex.util.AppUtil;

/**
 * 浏览器页面
 */
public class BrowserActivity extends HeaderActivity {
  private WebView webView = null;
  SeekBar loadingProgress = null;
  public DialogInterface.OnCancelListener cancelListener = new BrowserCancelListener(this);
  public Handler handler = new Handler();

  @Override
  protected final void initViews() {
    super.initViews();
    setLeftClickListener(new BrowserBackListener(this));
    loadingProgress = (SeekBar) this.findViewById(R.id.progress_loading);
    webView = (WebView) this.findViewById(R.id.brower_webview);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    // Saving of passwords and form data is turned off, and so are zoom and the wide viewport.
    settings.setSavePassword(false);
    settings.setSaveFormData(false);
    settings.setSupportZoom(false);
    settings.setUseWideViewPort(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    webView.setWebChromeClient(new WebChromeListener(this));
    webView.setVerticalScrollbarOverlay(true);
    webView.setDownloadListener(new WebDownloadListener(this));
    webView.setWebViewClient(new WebViewClientListener(this));
  }

  @Override
  public void onBackPressed() {
    // This keeps the default behaviour, which finishes the activity instead of stepping back
    // through WebView history.
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.page_browser);
    Intent intent = this.getIntent();
    String url = intent.getStringExtra("url");
    initHeader();
    initViews();
    if (AppUtil.isNetworkAvailable()) {
      // A missing extra leaves the page blank without any message; the toast appears only when the
      // network is unavailable.
      if (url != null) {
        webView.loadUrl(url);
      }
    } else {
      Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onDestroy() {
    // Loading is stopped before the base class teardown runs.
    webView.stopLoading();
    super.onDestroy();
  }
}

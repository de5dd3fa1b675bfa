/*
 * Loads the url from the extra into a WebView with JavaScript on; the plain WebViewClient keeps
 * followed links inside this WebView instead of another app.
 */
package com.selritra.raiders.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selritra.raiders.R;

/**
 * Shows the page of extra "url".
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		WebView webView = (WebView) findViewById(R.id.aw_wb_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}

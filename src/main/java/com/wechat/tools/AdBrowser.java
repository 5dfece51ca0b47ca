package com.wechat.tools;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the url extra in a WebView, under the title extra.
 */
public class AdBrowser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		showPage(this, getIntent().getStringExtra("url"));
	}

	/**
	 * Makes a WebView the activity's content and loads url in it. VideoActivity's page mode shows
	 * its pages here too. File access is on for the local pages of downloaded ad packages.
	 */
	public static void showPage(Activity activity, String url) {
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		// Links open in this WebView rather than in another app.
		webView.setWebViewClient(new WebViewClient());
		activity.setContentView(webView);
		webView.loadUrl(url);
	}
}

package com.wechat.tools.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.wechat.tools.AdBrowser;
import com.wechat.tools.AdService;

/**
 * The actions of an ad: reporting, downloading and opening its links. The int parameters that
 * callers pass to download and openUrl carry no meaning and are not read.
 */
public class AdTracker {

	public static void trackClick(Context context, AdConfig ad, int event) {
		EventReporter.report(context, ad, event);
	}

	// AdService downloads the APK and opens the installer on it.
	public static void download(Context context, AdConfig ad, String url, int unused) {
		Intent intent = new Intent(context, AdService.class);
		intent.putExtra("url", url);
		context.startService(intent);
	}

	public static void openLink(Context context, String title, String url) {
		Intent intent = new Intent(context, AdBrowser.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// Opens url in the system's viewer for it.
	public static void openUrl(Context context, int unused, String url, int unused2) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

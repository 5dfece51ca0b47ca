package com.wechat.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wechat.tools.video.VideoAdManager;
import com.wechat.tools.video.VideoResources;

/**
 * On PACKAGE_ADDED, the manifest's only filter, records the click action as installed.
 */
public class AdReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		VideoAdManager.getInstance(context).trackSave(VideoResources.clickAction, VideoResources.statusInstalled);
	}
}

package com.wechat.tools.launch;

import android.content.Context;

import com.wechat.tools.sdk.core.preload.loader.Preloader;
import com.wechat.tools.sdk.util.system.ScreenInfo;

class PreloadTask implements Runnable {

	final String packageName;
	
	final Context context;
	
	final IntentLaunchHandler owner;

	PreloadTask(IntentLaunchHandler owner, Context context, String packageName) {
		this.owner = owner;
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		try {
			Preloader preloader = new Preloader(context);
			int reqHeight = 0;
			try {
			  reqHeight = (int) (ScreenInfo.getInstance(context).getHeight() * 0.9d);
			} catch (Throwable localThrowable1) {
			}
			preloader.load(packageName, 1, reqHeight);
		} catch (Throwable localThrowable2) {
		}
	}
	
}

package com.wechat.tools.launch;

import android.content.Context;

import com.wechat.tools.sdk.util.system.AppChecker;

class LaunchTask implements Runnable {

	final String packageName;
	
	final String path;
	
	final String extra;
	
	final Context context;
	
	final IntentLaunchHandler owner;
	
	LaunchTask(IntentLaunchHandler owner, Context context, String packageName, String path, String extra) {
		this.owner = owner;
		this.context = context;
		this.packageName = packageName;
		this.path = path;
		this.extra = extra;
	}

	@Override
	public void run() {
		try {
			AppChecker.notifyLaunch(context, packageName, path, extra);
		} catch (Exception e) {
		}
	}

}

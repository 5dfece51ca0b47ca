package com.wechat.tools.ads;

import android.content.Context;

public class AdDataStore {

	/** The text stored under key in the SharedPreferences file name, or null. */
	public static String load(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
	}
}

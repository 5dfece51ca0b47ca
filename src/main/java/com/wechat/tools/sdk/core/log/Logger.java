package com.wechat.tools.sdk.core.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "wechat_tools";

    public static void log(String tag, Object source, Throwable th) {
        Log.w(TAG, tag + " " + source, th);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}

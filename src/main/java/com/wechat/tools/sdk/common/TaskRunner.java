package com.wechat.tools.sdk.common;

import android.os.Handler;
import android.os.Looper;

public class TaskRunner {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }
}

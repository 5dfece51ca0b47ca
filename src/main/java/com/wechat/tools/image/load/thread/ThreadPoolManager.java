package com.wechat.tools.image.load.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool for the whole SDK. It grows as needed, because a download manager waits in it for its
 * own task, which runs in the same pool.
 */
public class ThreadPoolManager {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}

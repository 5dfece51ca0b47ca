/*
 * Submits a runnable to the shared pool, dropping any exception the submission throws.
 */
package com.wechat.tools.download;

import com.wechat.tools.image.load.thread.ThreadPoolManager;

public class TaskExecutor {
    public static void execute(Runnable task) {
        try {
            ThreadPoolManager.getExecutor().execute(task);
        } catch (Exception e) {
        }
    }
}

package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.download.DownloadTask;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Code 105: reports the running task's progress about twice a second, then hands on by its end:
 * succeeded to 102, stopped short to 104, aborted to 106.
 */
public class ProgressHandler implements DownloadHandler {
    private static final long INTERVAL_MS = 500;

    @Override
    public void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener) {
        DownloadTask task = manager.getTask();
        long lastBytes = task.getDownloadedBytes();
        long lastTime = System.currentTimeMillis();
        while (task.isRunning()) {
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                break;
            }
            long now = System.currentTimeMillis();
            long bytes = task.getDownloadedBytes();
            long speed = now > lastTime ? (bytes - lastBytes) * 1000 / (now - lastTime) : 0;
            listener.onTaskProgress(spec, task.getProgress(), speed, bytes, task.getTotalBytes());
            lastBytes = bytes;
            lastTime = now;
        }
        if (task.isSucceeded()) {
            manager.switchHandler(102);
        } else if (task.isFailed()) {
            manager.switchHandler(104);
        } else {
            manager.switchHandler(106);
        }
    }
}

/*
 * Runs one file download with retries on a pool thread. Each loop pass first waits for network,
 * then asks FileDownloader for one attempt and maps its return code to the running flag and state,
 * which are volatile so other threads can poll them. On a complete download the temp file is
 * renamed onto the destination. The loop ends on success, on an incomplete, non-2xx or missing url
 * or file result, or when the network-wait or retry limit is reached.
 */
package com.wechat.tools.download;

import android.content.Context;

import com.wechat.tools.image.load.util.NetworkUtils;

import java.io.File;

public class DownloadTask implements Runnable {
    private FileDownloader downloader;
    private Context context;
    private File destFile;
    private File tempFile;
    /**
     * Defaults apply when the constructor gets 0 or less; the short constructor passes -1 for
     * both, so it uses 8 and 10.
     */
    private int maxRetries = 8;
    private int maxNetworkWaits = 10;
    private volatile boolean running = false;
    // 0 = pending, 1 = succeeded, 2 = incomplete download, 3 = aborted
    private volatile int state = 0;
    private int retryCount = 0;
    /**
     * Counts every 10-second sleep over the task's whole life and is not reset when the network
     * returns, so the wait limit is cumulative.
     */
    private int networkWaitCount = 0;


    public DownloadTask(Context context,
                        String url,
                        long downloadedBytes,
                        File tempFile,
                        File destFile) {
        this(context, url, downloadedBytes, tempFile,
                destFile, -1, -1);
    }

    public DownloadTask(Context context,
                        String url,
                        long downloadedBytes,
                        File tempFile,
                        File destFile,
                        int maxRetries,
                        int maxNetworkWaits) {
        this.context = context.getApplicationContext();
        this.destFile = destFile;
        this.tempFile = tempFile;
        this.downloader = new FileDownloader(this.context,
                url, this.tempFile, downloadedBytes);
        if (maxRetries > 0) {
            this.maxRetries = maxRetries;
        }
        if (maxNetworkWaits > 0) {
            this.maxNetworkWaits = maxNetworkWaits;
        }
        running = true;
        state = 0;
    }

    private void attemptDownload() {
        try {
            int code = this.downloader.download();
            switch (code) {
                // -3, fewer bytes than expected, ends the task as failed with no retry.
                case -3:
                    this.running = false;
                    this.state = 2;
                    break;
                // -1 and -2 end it as aborted, the same state the retry and network limits set.
                case -1:
                case -2:
                    this.running = false;
                    this.state = 3;
                    break;
                // If the rename fails, running stays true and the loop tries again, as it does for
                // -4 and for any exception.
                case 0:
                    if (this.tempFile.renameTo(this.destFile)) {
                        this.running = false;
                        this.state = 1;
                        return;
                    }
                    break;
            }
        } catch (Throwable th) {
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isSucceeded() {
        return this.state == 1;
    }

    public boolean isFailed() {
        return this.state == 2;
    }

    public boolean isAborted() {
        return this.state == 3;
    }


    public long getDownloadedBytes() {
        return this.downloader.getDownloadedBytes();
    }

    public long getTotalBytes() {
        return this.downloader.getTotalBytes();
    }

    public int getProgress() {
        return this.downloader.getProgress();
    }

    @Override
    public void run() {
        try {
            while (this.running) {
                try {
                    if (!NetworkUtils.isNetworkAvailable(this.context)) {
                        this.networkWaitCount++;
                        try {
                            Thread.sleep(10000);
                        } catch (Throwable th) {
                        }
                    }
                    // With the default limit of 10, a network that stays down aborts the task
                    // after the tenth wait, about 100 seconds of sleeping in all.
                    if (!NetworkUtils.isNetworkAvailable(this.context)) {
                        if (this.networkWaitCount >= this.maxNetworkWaits) {
                            this.running = false;
                            this.state = 3;
                            return;
                        }
                        continue;
                    }
                } catch (Throwable th2) {

                }
                // A throw from the network check falls through to here. The counter rises before
                // each attempt, so with maxRetries 8 the eighth attempt that leaves running true
                // aborts the task.
                this.retryCount++;
                attemptDownload();
                if (this.running && this.retryCount >= this.maxRetries) {
                    this.running = false;
                    this.state = 3;
                    return;
                }
            }
        } catch (Throwable th3) {
        }
    }
}

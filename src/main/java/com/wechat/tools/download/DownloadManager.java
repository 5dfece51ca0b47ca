/*
 * Coordinates one download described by a DownloadSpec. The constructor creates the target's
 * directory, points the spec at a temp file beside the target, and builds a DownloadTask that
 * resumes from whatever the temp file already holds. Running the manager starts the handler for
 * code 100. switchHandler maps codes 100 to 107 to lazily created handlers and starts a newly
 * chosen one with the application context, this manager, the spec and the listener. startTask
 * submits the task to the shared pool.
 */
package com.wechat.tools.download;

import android.content.Context;

import com.wechat.tools.image.load.download.handler.CompleteHandler;
import com.wechat.tools.image.load.download.handler.ConnectHandler;
import com.wechat.tools.image.load.download.handler.DownloadHandler;
import com.wechat.tools.image.load.download.handler.ErrorHandler;
import com.wechat.tools.image.load.download.handler.ProgressHandler;
import com.wechat.tools.image.load.download.handler.RangeHandler;
import com.wechat.tools.image.load.download.handler.ResumeHandler;
import com.wechat.tools.image.load.download.handler.RetryHandler;
import com.wechat.tools.image.load.download.handler.VerifyHandler;
import com.wechat.tools.sdk.core.load.listener.DownloadCallback;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

import java.io.File;

public class DownloadManager implements Runnable {
    private Context context;
    /**
     * Built in the constructor; startTask rebuilds it only if it is null, otherwise the same
     * instance is submitted again.
     */
    private DownloadTask task;
    private DownloadCallback callback;
    private DownloadTaskListener listener;
    private ConnectHandler connectHandler;
    private ResumeHandler resumeHandler;
    private VerifyHandler verifyHandler;
    private CompleteHandler completeHandler;
    private RetryHandler retryHandler;
    private RangeHandler rangeHandler;
    private ProgressHandler progressHandler;
    private ErrorHandler errorHandler;

    /**
     * The handler most recently started by switchHandler, kept so that asking for the same handler
     * again does not restart it.
     */
    private DownloadHandler activeHandler;
    private DownloadSpec config;

    public DownloadManager(Context context,
                           DownloadSpec config,
                           DownloadCallback callback,
                           DownloadTaskListener listener) {
        // Keeping only the application context means the manager, and the task and downloader it
        // builds, hold no reference to a shorter-lived context passed in.
        this.context = context.getApplicationContext();
        this.config = config;
        // The temp file set on the next line lives in this same directory, so the directory has to
        // exist before anything is written there.
        this.ensureParentDir(config.getFile());
        // Placing the temp file next to the target, with only a suffix added, keeps the final
        // renameTo in DownloadTask inside one directory.
        config.setTempFile(new File(config.getFile().getPath() + ".ymtf"));
        this.callback = callback;
        this.listener = listener;
        // Bytes already in the temp file become the resume offset. A 4096-byte leftover makes the
        // first request ask for bytes 4096 onward, while a missing or empty file gives 0.
        long downloadedBytes = config.getTempFile().length() > 0
                ? config.getTempFile().length() : 0;
        this.task = new DownloadTask(this.context,
                config.getUrl(), downloadedBytes,
                config.getTempFile(), config.getFile());
    }


    /**
     * Creates missing parent directories only when the target itself does not exist yet. A failed
     * mkdirs or any exception is ignored, so a directory problem surfaces later when the temp file
     * is opened.
     */
    private void ensureParentDir(File file) {
        try {
            if (file != null && !file.exists()) {
                File dirFile = file.getParentFile();
                if (dirFile != null && !dirFile.exists()) {
                    dirFile.mkdirs();
                }
            }
        } catch (Throwable th2) {
        }
    }


    /**
     * Each obtain method creates its handler once per manager and then returns that same instance;
     * synchronized keeps two threads from creating two instances of one handler.
     */
    private synchronized DownloadHandler obtainConnectHandler() {
        if (this.connectHandler == null) {
            this.connectHandler = new ConnectHandler();
        }
        return this.connectHandler;
    }

    private synchronized DownloadHandler obtainResumeHandler() {
        if (this.resumeHandler == null) {
            this.resumeHandler = new ResumeHandler();
        }
        return this.resumeHandler;
    }

    private synchronized DownloadHandler obtainVerifyHandler() {
        if (this.verifyHandler == null) {
            this.verifyHandler = new VerifyHandler();
        }
        return this.verifyHandler;
    }

    private synchronized DownloadHandler obtainCompleteHandler() {
        if (this.completeHandler == null) {
            this.completeHandler = new CompleteHandler();
        }
        return this.completeHandler;
    }

    private synchronized DownloadHandler obtainRetryHandler() {
        if (this.retryHandler == null) {
            this.retryHandler = new RetryHandler();
        }
        return this.retryHandler;
    }

    private synchronized DownloadHandler obtainRangeHandler() {
        if (this.rangeHandler == null) {
            this.rangeHandler = new RangeHandler();
        }
        return this.rangeHandler;
    }

    private synchronized DownloadHandler obtainProgressHandler() {
        if (this.progressHandler == null) {
            this.progressHandler = new ProgressHandler();
        }
        return this.progressHandler;
    }


    private synchronized DownloadHandler obtainErrorHandler() {
        if (this.errorHandler == null) {
            this.errorHandler = new ErrorHandler();
        }
        return this.errorHandler;
    }

    /**
     * Maps 100 to connect, 101 to resume, 102 to verify, 103 to complete, 104 to retry, 105 to
     * progress, 106 to error and 107 to range. Any other code leaves the handler null and does
     * nothing.
     */
    public void switchHandler(int handlerCode) {
        DownloadHandler handler = null;
        switch (handlerCode) {
            case 100:
                handler = obtainConnectHandler();
                break;
            case 101:
                handler = obtainResumeHandler();
                break;
            case 102:
                handler = obtainVerifyHandler();
                break;
            case 103:
                handler = obtainCompleteHandler();
                break;
            case 104:
                handler = obtainRetryHandler();
                break;
            case 105:
                handler = obtainProgressHandler();
                break;
            case 106:
                handler = obtainErrorHandler();
                break;
            case 107:
                handler = obtainRangeHandler();
                break;
        }
        // Because handlers are cached, a repeated code yields the same instance and is skipped.
        // The sequence 100, 100 starts the connect handler once, while 100, 101, 100 starts it
        // again on the third call.
        if (handler != null && !handler.equals(this.activeHandler)) {
            this.activeHandler = handler;
            this.activeHandler.start(this.context,
                    this, this.config, this.listener);
        }
    }

    /**
     * Reuses the existing task, or builds a new one from the temp file's current length. Returns
     * true once the task is handed over, even if the pool rejected it, because execute swallows
     * that.
     */
    public boolean startTask() {
        boolean flag = false;
        try {
            if (task != null) {
                TaskExecutor.execute(task);
            } else {
                long downloadedBytes = config.getTempFile().length() > 0 ? config.getTempFile().length() : 0;
                task = new DownloadTask(context, config.getUrl(), downloadedBytes,
                        config.getTempFile(), config.getFile());
                TaskExecutor.execute(task);
            }
            flag = true;
        } catch (Throwable th) {
        }
        return flag;
    }

    /** True when the temp file was written to within the last 16 seconds. */
    public boolean isRecentlyDownloaded() {
        boolean flag = false;
        try {
            // A missing temp file gives false, and an existing one counts only by its
            // last-modified time, so a file last written 20 seconds ago gives false.
            if (getTempFile() != null
                    && getTempFile().exists() && System.currentTimeMillis() - getTempFile().lastModified() < 16000) {
                flag = true;
            }
        } catch (Throwable th) {
        }
        return flag;
    }

    public File getFile() {
        return this.config.getFile();
    }

    public File getTempFile() {
        return this.config.getTempFile();
    }

    public DownloadSpec getConfig() {
        return this.config;
    }

    public DownloadCallback getCallback() {
        return this.callback;
    }

    public DownloadTask getTask() {
        return this.task;
    }

    @Override
    public int hashCode() {
        // Delegates to the spec, so managers built from equal specs hash alike; without a spec it
        // falls back to the identity hash.
        return this.config != null ? this.config.hashCode() : super.hashCode();
    }

    @Override
    public void run() {
        try {
            // Runs the handler for code 100 on the calling thread; any throwable from switching or
            // starting is swallowed so it does not escape run.
            switchHandler(100);
        } catch (Throwable th) {
        }
    }
}

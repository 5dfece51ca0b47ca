/*
 * Process-wide hub that runs one download task per spec and fans each task event out to registered
 * DownloadListener objects. addTask records the spec in the tasks map and passes a new runnable
 * from the download package to TaskExecutor, giving it this object as its DownloadTaskListener.
 * Each event method reads the listener list, calls each one, logs a listener that throws and moves
 * on. For success, fail, pause and complete it then drops the spec from the map, so a later
 * addTask starts a fresh task. The class is package-private, and callers get the single instance
 * through getInstance.
 */
package com.wechat.tools.image.load;

import android.content.Context;

import com.wechat.tools.sdk.core.load.listener.DownloadCallback;
import com.wechat.tools.sdk.core.load.listener.DownloadListener;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;
import com.wechat.tools.download.TaskExecutor;
import com.wechat.tools.sdk.core.log.Logger;
import com.wechat.tools.sdk.core.observer.BaseObservable;

import java.util.HashMap;
import java.util.List;

class DownloadManager extends BaseObservable implements DownloadTaskListener {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls build one object.
     */
    private static DownloadManager instance;
    /**
     * Counts constructions; id takes the count at construction time, so the first instance gets 1.
     */
    private static int instanceCount = 0;
    private int id = 0;
    /**
     * Maps each spec with a live task to its task runnable; presence here makes addTask reuse the
     * task instead of starting another.
     */
    private HashMap tasks = new HashMap();

    private DownloadManager() {
        instanceCount++;
        this.id = instanceCount;
    }

    /**
     * Returns null only if construction throws, since the Throwable is swallowed.
     */
    public static synchronized DownloadManager getInstance() {
        try {
            if (instance == null) {
                instance = new DownloadManager();
            }
        } catch (Throwable th) {
        }
        return instance;
    }

    @Override
    public void onTaskStart(DownloadSpec downloadSpec) {
        // The size is read once before the loop, so a listener added during dispatch is not called
        // for this event.
        try {
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((DownloadListener) listeners.get(i)).onDownloadStart(downloadSpec);
                        } catch (Throwable th) {
                            Logger.log("download_", this, th);
                        }
                    }
                }
            }
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onTaskProgress(DownloadSpec downloadSpec, int percent, long bytesPerSecond, long downloaded, long total) {
        // Example: a task reporting percent 40, speed 2048, downloaded 400, total 1000 reaches
        // each listener as 400, 1000, 40, 2048.
        try {
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        // The arguments are reordered: the task reports (percent, bytesPerSecond,
                        // downloaded, total), and listeners receive (downloaded, total, percent,
                        // bytesPerSecond).
                        try {
                            ((DownloadListener) listeners.get(i)).onDownloadProgress(downloadSpec, downloaded, total, percent, bytesPerSecond);
                        } catch (Throwable th) {
                            Logger.log("download_", this, th);
                        }
                    }
                }
            }
        } catch (Throwable th2) {
        }
    }

    /**
     * Returns true when the spec is valid and a task for it exists or was just started. Returns
     * false for a null or invalid spec, or if building or executing the task throws. An existing
     * task keeps its original context and callback. When BitmapCache and ImageLoader request equal
     * specs, they share one task, and only the first caller's callback reaches it.
     */
    public boolean addTask(Context context, DownloadSpec downloadSpec, DownloadCallback downloadCallback) {
        boolean added = false;
        if (downloadSpec != null) {
            try {
                if (downloadSpec.isValid()) {
                    if (this.tasks.containsKey(downloadSpec)) {
                        added = true;
                    } else {
                        // The task gets this manager as its event target, which is how the onTask
                        // methods below are reached.
                        com.wechat.tools.download.DownloadManager manager = new com.wechat.tools.download.DownloadManager(context, downloadSpec, downloadCallback, this);
                        this.tasks.put(downloadSpec, manager);
                        TaskExecutor.execute(manager);
                        added = true;
                    }
                }
            } catch (Throwable th) {
            }
        }
        return added;
    }

    @Override
    public void onTaskSuccess(DownloadSpec downloadSpec) {
        // Listeners hear onDownloadSuccess first; the map entry is dropped afterwards.
        try {
            downloadSpec.getFile();
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((DownloadListener) listeners.get(i)).onDownloadSuccess(downloadSpec);
                        } catch (Throwable th) {
                            Logger.log("download_", this, th);
                        }
                    }
                }
            }
            // The task is removed only after listeners run, so re-adding the same spec inside a
            // callback returns true without a new task. Success, fail, pause and complete remove
            // the entry. Cancel does not; the complete that follows it does.
            this.tasks.remove(downloadSpec);
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onTaskFail(DownloadSpec downloadSpec) {
        try {
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((DownloadListener) listeners.get(i)).onDownloadFail(downloadSpec);
                        } catch (Throwable th) {
                            Logger.log("download_", this, th);
                        }
                    }
                }
            }
            this.tasks.remove(downloadSpec);
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onTaskPause(DownloadSpec downloadSpec) {
        try {
            downloadSpec.getFile();
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((DownloadListener) listeners.get(i)).onDownloadPause(downloadSpec);
                        } catch (Throwable th) {
                            Logger.log("download_", this, th);
                        }
                    }
                }
            }
            this.tasks.remove(downloadSpec);
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onTaskComplete(DownloadSpec downloadSpec) {
        try {
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((DownloadListener) listeners.get(i)).onDownloadComplete(downloadSpec);
                        } catch (Throwable th) {
                            Logger.log("download_", this, th);
                        }
                    }
                }
            }
            this.tasks.remove(downloadSpec);
        } catch (Throwable th2) {
        }
    }

    @Override
    public void onTaskCancel(DownloadSpec downloadSpec) {
        try {
            List listeners = getListeners();
            if (listeners != null) {
                if (!listeners.isEmpty()) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            ((DownloadListener) listeners.get(i)).onDownloadCancel(downloadSpec);
                        } catch (Throwable th) {
                            Logger.log("download_", this, th);
                        }
                    }
                }
            }
        } catch (Throwable th2) {
        }
    }
}

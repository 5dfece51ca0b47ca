/*
 * Queues downloads of URL-addressed files into a disk cache and turns each download event into a
 * subclass hook followed by a notify call for each non-null listener. loadUrl downloads at once
 * when isNewUrl says the plain URL is cached. Otherwise it runs a UrlFetchRunnable on a new
 * thread, and onFetchSuccess queues the download. resultMap, keyed by request URL, stops duplicate
 * loads, and pendingTasks narrows the shared DownloadManager's events to this loader's specs. On
 * success, fail, complete or pause, removeTask clears both. verifyFile and isUnverifiable accept a
 * download by checksum, else by exact byte size.
 */
package com.wechat.tools.image.load;

import android.content.Context;
import android.net.Uri;

import com.wechat.tools.sdk.core.load.cache.DiskCache;
import com.wechat.tools.sdk.core.load.fetch.UrlFetchRunnable;
import com.wechat.tools.sdk.core.load.listener.DownloadCallback;
import com.wechat.tools.sdk.core.load.listener.DownloadListener;
import com.wechat.tools.sdk.core.load.listener.ProgressListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;
import com.wechat.tools.sdk.core.load.namer.FileNamer;
import com.wechat.tools.sdk.core.observer.BaseObservable;
import com.wechat.tools.sdk.core.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class ImageLoader extends BaseObservable implements DownloadCallback, DownloadListener, ProgressListener {
    protected Context context;
    /**
     * Keyed by trimmed request URL; a hit makes loadUrl return true without queueing again. Only
     * removeTask takes entries out.
     */
    private HashMap resultMap;
    /**
     * URL fetches in flight, held from thread start until a fetch callback removes them.
     */
    private HashSet runningTasks;
    /**
     * Specs queued by this loader. Start, progress and cancel events for other specs are ignored,
     * and terminal events act only if removeTask finds the spec here or in resultMap.
     */
    private HashSet pendingTasks;

    protected abstract void notifyCancel(Object listener, DownloadSpec downloadSpec);

    protected abstract void notifyComplete(Object listener, DownloadSpec downloadSpec);

    protected abstract void notifyFail(Object listener, DownloadSpec downloadSpec);

    protected abstract void notifyFinish(Object listener, DownloadSpec downloadSpec);

    protected abstract void notifyPause(Object listener, DownloadSpec downloadSpec);

    protected abstract void notifyProgress(Object listener, DownloadSpec downloadSpec, long downloaded, long total, int percent, long bytesPerSecond);

    protected abstract void notifyStart(Object listener, DownloadSpec downloadSpec);

    protected abstract void onPreCancel(DownloadSpec downloadSpec);

    protected abstract void onPreFail(DownloadSpec downloadSpec);

    protected abstract void onPrePause(DownloadSpec downloadSpec);

    protected abstract void onPreResume(DownloadSpec downloadSpec);

    protected abstract void onPreStart(DownloadSpec downloadSpec);

    protected abstract void onPreSuccess(DownloadSpec downloadSpec);

    protected abstract DiskCache getDiskCache(DownloadSpec downloadSpec);

    protected abstract FileNamer getNamer();

    /**
     * Consulted only for URLs without a query or fragment; true lets loadUrl skip the fetch step.
     */
    protected abstract boolean isCached(String url);

    /**
     * A null context throws NullPointerException here.
     */
    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        resultMap = new HashMap();
        runningTasks = new HashSet();
        pendingTasks = new HashSet();
        DownloadManager.getInstance().addListener(this);
    }

    public boolean load(String url) {
        return loadUrl(url, null);
    }

    /**
     * Returns true if the trimmed URL is already tracked, a fetch was started, or the direct
     * download was queued. Returns false for null or blank input, a refused task, or any thrown
     * error. A URL with surrounding spaces matches its tracked trimmed form.
     */
    public boolean loadUrl(String url, String params) {
        boolean queued = false;
        if (url != null) {
            try {
                String trimmed = url.trim();
                if (trimmed.length() > 0) {
                    DownloadSpec downloadSpec;
                    if (resultMap.containsKey(trimmed)) {
                        return true;
                    }
                    if (isNewUrl(trimmed)) {
                        // The URL is resolved on a separate thread before downloading
                        UrlFetchRunnable urlFetchRunnable = new UrlFetchRunnable(this.context, this, trimmed, params);
                        this.runningTasks.add(urlFetchRunnable);
                        try {
                            new Thread(urlFetchRunnable).start();
                        } catch (Throwable th) {
                        }
                        // After waitForResult, loadUrl returns true whatever the fetch outcome;
                        // the result arrives through onFetchSuccess or onFetchFailed.
                        urlFetchRunnable.waitForResult();
                    } else {
                        downloadSpec = new DownloadSpec(trimmed, params);
                        downloadSpec.setFile(getFile(downloadSpec, null));
                        // The spec is tracked only after addTask accepts it, so a refused spec
                        // leaves no state behind.
                        if (DownloadManager.getInstance().addTask(this.context, downloadSpec, this)) {
                            this.pendingTasks.add(downloadSpec);
                            this.resultMap.put(trimmed, downloadSpec);
                            queued = true;
                        }
                        return queued;
                    }
                    return true;
                }
            } catch (Throwable th2) {
                return false;
            }
        }
        return false;
    }

    /**
     * Any URL with a query or fragment counts as new even if cached, so it always takes the fetch
     * path. Otherwise it is new unless isCached says so, and any thrown error also counts as new.
     */
    protected boolean isNewUrl(String url) {
        boolean isNew = true;
        try {
            Uri uri = Uri.parse(url);
            if (uri.getFragment() != null || uri.getQuery() != null) {
                return isNew;
            }
            if (isCached(url)) {
                isNew = false;
            }
            return isNew;
        } catch (Throwable th) {
            return isNew;
        }
    }

    /**
     * fileName is passed to the namer to pick the cache file. The runnable is dropped even when the
     * spec is invalid or rejected; in that case nothing is tracked and no listener is called.
     */
    @Override
    public final void onFetchSuccess(UrlFetchRunnable urlFetchRunnable, DownloadSpec downloadSpec, String finalUrl, String fileName, String contentType) {
        try {
            if (downloadSpec != null) {
                if (downloadSpec.isValid()) {
                    downloadSpec.setFile(getFile(downloadSpec, fileName));
                    if (DownloadManager.getInstance().addTask(this.context, downloadSpec, this)) {
                        this.pendingTasks.add(downloadSpec);
                        // Keyed by the spec's request URL rather than the fetched final URL, which
                        // is what loadUrl checks.
                        this.resultMap.put(downloadSpec.getRequestUrl(), downloadSpec);
                    }
                }
            }
        } catch (Throwable th) {
        }
        this.runningTasks.remove(urlFetchRunnable);
    }

    @Override
    public void onFetchFailed(UrlFetchRunnable urlFetchRunnable, DownloadSpec downloadSpec) {
        if (this.runningTasks != null && urlFetchRunnable != null) {
            this.runningTasks.remove(urlFetchRunnable);
            try {
                onDownloadFail(downloadSpec);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onFetchCancelled(UrlFetchRunnable urlFetchRunnable) {
        if (this.runningTasks != null && urlFetchRunnable != null) {
            this.runningTasks.remove(urlFetchRunnable);
        }
    }

    @Override
    public final void onDownloadSuccess(DownloadSpec downloadSpec) {
        if (removeTask(downloadSpec)) {
            try {
                onPreResume(downloadSpec);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        notifyCancel(obj, downloadSpec);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    @Override
    public final void onDownloadStart(DownloadSpec downloadSpec) {
        if (downloadSpec != null) {
            try {
                if (!this.pendingTasks.contains(downloadSpec)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                onPrePause(downloadSpec);
            } catch (Throwable th2) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        notifyPause(obj, downloadSpec);
                    }
                } catch (Throwable th3) {
                }
            }
        }
    }

    @Override
    public final void onDownloadProgress(DownloadSpec downloadSpec, long downloaded, long total, int percent, long bytesPerSecond) {
        if (downloadSpec != null) {
            try {
                if (!this.pendingTasks.contains(downloadSpec)) {
                    return;
                }
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        notifyProgress(obj, downloadSpec, downloaded, total, percent, bytesPerSecond);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    @Override
    public final void onDownloadFail(DownloadSpec downloadSpec) {
        if (removeTask(downloadSpec)) {
            try {
                onPreFail(downloadSpec);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        notifyComplete(obj, downloadSpec);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    @Override
    public final void onDownloadComplete(DownloadSpec downloadSpec) {
        if (removeTask(downloadSpec)) {
            try {
                onPreCancel(downloadSpec);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        notifyFinish(obj, downloadSpec);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    @Override
    public boolean isUnverifiable(DownloadSpec downloadSpec) {
        boolean unverifiable = false;
        if (downloadSpec != null) {
            try {
                if (downloadSpec.getChecksum() != null) {
                } else if (downloadSpec.getSize() > 0) {
                } else {
                    unverifiable = true;
                }
            } catch (Throwable th) {
                return true;
            }
        }
        return unverifiable;
    }

    @Override
    public final void onDownloadPause(DownloadSpec downloadSpec) {
        if (removeTask(downloadSpec)) {
            try {
                onPreSuccess(downloadSpec);
            } catch (Throwable th) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        notifyStart(obj, downloadSpec);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    @Override
    public final void onDownloadCancel(DownloadSpec downloadSpec) {
        if (downloadSpec != null) {
            try {
                if (!this.pendingTasks.contains(downloadSpec)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                onPreStart(downloadSpec);
            } catch (Throwable th2) {
            }
            List listeners = getListeners();
            for (int i = 0; i < listeners.size(); i++) {
                try {
                    Object obj = listeners.get(i);
                    if (obj != null) {
                        notifyFail(obj, downloadSpec);
                    }
                } catch (Throwable th3) {
                }
            }
        }
    }

    @Override
    public boolean verifyFile(DownloadSpec downloadSpec) {
        boolean verified = false;
        if (downloadSpec != null) {
            try {
                if (downloadSpec.getFile() == null) {
                } else if (!downloadSpec.getFile().exists()) {
                } else {
                    if (downloadSpec.getChecksum() != null) {
                        verified = FileUtil.verifyChecksum(downloadSpec.getFile(), downloadSpec.getChecksum());
                    } else if (downloadSpec.getSize() > 0 && downloadSpec.getSize() == downloadSpec.getFile().length()) {
                        verified = true;
                    }
                    return verified;
                }
            } catch (Throwable th) {
            }
        }
        return false;
    }

    /**
     * Returns null if the disk cache, the namer or naming throws. fileName is null from loadUrl and
     * the fetched value from onFetchSuccess.
     */
    protected File getFile(DownloadSpec downloadSpec, String fileName) {
        File file = null;
        try {
            file = getDiskCache(downloadSpec).getFile(getNamer().getFileName(downloadSpec, fileName));
        } catch (Throwable th) {
        }
        return file;
    }

    // Stops tracking the spec; returns true if it was still tracked
    public boolean removeTask(DownloadSpec downloadSpec) {
        boolean removed = false;
        if (downloadSpec == null) {
            return false;
        }
        try {
            // Both collections are cleared. The result is true if either one held the spec, so a
            // spec whose URL alone is still mapped also counts.
            if (this.resultMap.containsKey(downloadSpec.getRequestUrl())) {
                this.resultMap.remove(downloadSpec.getRequestUrl());
                removed = true;
            }
            if (this.pendingTasks.contains(downloadSpec)) {
                this.pendingTasks.remove(downloadSpec);
                return true;
            }
            return removed;
        } catch (Throwable th) {
            return removed;
        }
    }

    public Context getContext() {
        return this.context;
    }
}

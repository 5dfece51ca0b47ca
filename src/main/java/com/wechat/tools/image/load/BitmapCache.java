/*
 * Serves bitmaps by URL from a memory map of soft references, starting a download into the disk
 * cache on a miss and handing the decoded result to registered BitmapDecoder listeners. The
 * constructor registers the cache with the shared DownloadManager, so it hears download events for
 * every spec the manager runs. The loadingTasks set narrows those events to the specs this cache
 * started. getBitmap returns a hit at once and otherwise null; the bitmap arrives later through
 * onBitmapLoaded. If verifyFile runs before onDownloadSuccess, it has already decoded the file
 * into memory, so success skips a second decode.
 */
package com.wechat.tools.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wechat.tools.sdk.core.load.cache.DiskCache;
import com.wechat.tools.sdk.core.load.listener.BitmapDecoder;
import com.wechat.tools.sdk.core.load.listener.DownloadCallback;
import com.wechat.tools.sdk.core.load.listener.DownloadListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;
import com.wechat.tools.sdk.core.observer.BaseObservable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class BitmapCache extends BaseObservable implements DownloadCallback, DownloadListener {
    private Context context;
    private DiskCache diskCache;
    /**
     * Keys are DownloadSpec and values are SoftReference to Bitmap, so the garbage collector may
     * clear entries under memory pressure; getFromMemory drops cleared or recycled ones.
     */
    private HashMap memoryCache;
    /**
     * Specs this cache passed to DownloadManager.addTask. Entries are added in startDownload and
     * removed only when addTask refuses them, so a spec stays here after its download ends.
     */
    private HashSet loadingTasks;

    public BitmapCache(Context context, DiskCache diskCache) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Holding the application context keeps the cache from holding a shorter-lived context.
        this.context = context.getApplicationContext();
        if (diskCache == null) {
            throw new IOException("Cache Directory is null");
        }
        this.diskCache = diskCache;
        memoryCache = new HashMap();
        loadingTasks = new HashSet();
        DownloadManager.getInstance().addListener(this);
    }

    /**
     * Returns the cached bitmap, or null when the entry is absent, cleared, recycled or anything
     * throws. A dead entry is removed, so a later put for that spec starts from an empty slot.
     */
    protected Bitmap getFromMemory(DownloadSpec downloadSpec) {
        try {
            if (memoryCache.containsKey(downloadSpec)) {
                SoftReference softReference = (SoftReference) memoryCache.get(downloadSpec);
                if (softReference != null) {
                    Bitmap bitmap = (Bitmap) softReference.get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        return bitmap;
                    }
                }
                // The cached bitmap was collected or recycled
                memoryCache.remove(downloadSpec);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Decodes the whole file at full size. Returns null for a null or missing file, a failed
     * decode, or any Throwable, including OutOfMemoryError, which the catch absorbs.
     */
    protected Bitmap decodeFile(File file) {
        Bitmap bitmap = null;
        if (file != null) {
            try {
                if (file.exists()) {
                    Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (decoded != null && !decoded.isRecycled()) {
                        bitmap = decoded;
                    }
                }
            } catch (Throwable th) {
            }
        }
        return bitmap;
    }

    /**
     * Returns a memory hit, or null for an invalid URL or a miss; a miss also starts a download.
     * Repeated calls during a load reach addTask again, which returns true for a spec already in
     * its map without starting a second task.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        try {
            DownloadSpec downloadSpec = new DownloadSpec(url);
            if (downloadSpec.isValid()) {
                Bitmap fromMemory = getFromMemory(downloadSpec);
                if (fromMemory != null) {
                    bitmap = fromMemory;
                } else {
                    startDownload(downloadSpec);
                }
            }
        } catch (Throwable th) {
        }
        return bitmap;
    }

    @Override
    public final void onDownloadProgress(DownloadSpec downloadSpec, long downloaded, long total, int percent, long bytesPerSecond) {
    }

    /**
     * Stores a soft reference and returns a flag. A null or recycled bitmap stores nothing and
     * returns whether a live bitmap was already cached. A stored bitmap returns true only if put
     * replaced an entry: on an empty map put returns null, so the result is false.
     */
    protected boolean saveToMemory(DownloadSpec downloadSpec, Bitmap bitmap) {
        boolean result = true;
        try {
            boolean existed;
            if (getFromMemory(downloadSpec) != null) {
                existed = true;
            } else {
                existed = false;
            }
            if (bitmap == null) {
                result = existed;
            } else if (bitmap.isRecycled()) {
                result = existed;
            } else if (memoryCache.put(downloadSpec, new SoftReference(bitmap)) == null) {
                result = false;
            }
            return result;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Points the spec at its disk cache file, keyed by its cache key, so the download writes where
     * decodeFile later reads. The spec joins loadingTasks before addTask so the set already holds
     * it when events arrive; it is taken out if addTask refuses.
     */
    protected void startDownload(DownloadSpec downloadSpec) {
        try {
            downloadSpec.setFile(diskCache.getFile(downloadSpec.getCacheKey()));
            this.loadingTasks.add(downloadSpec);
            if (!DownloadManager.getInstance().addTask(this.context, downloadSpec, this)) {
                this.loadingTasks.remove(downloadSpec);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onDownloadCancel(DownloadSpec downloadSpec) {
    }

    @Override
    public final void onDownloadStart(DownloadSpec downloadSpec) {
    }

    /**
     * Acts only for specs this cache started; if the contains check throws, it carries on. Uses
     * the memory copy, else decodes and caches the file, then casts each listener to BitmapDecoder
     * and calls onBitmapLoaded. A null bitmap notifies nobody, and one listener's failure does not
     * stop the others.
     */
    @Override
    public final void onDownloadSuccess(DownloadSpec downloadSpec) {
        if (downloadSpec != null) {
            try {
                if (!this.loadingTasks.contains(downloadSpec)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                Bitmap bitmap = getFromMemory(downloadSpec);
                if (bitmap == null) {
                    try {
                        bitmap = decodeFile(downloadSpec.getFile());
                        saveToMemory(downloadSpec, bitmap);
                    } catch (Throwable th2) {
                    }
                }
                if (bitmap != null) {
                    List listeners = getListeners();
                    for (int i = 0; i < listeners.size(); i++) {
                        try {
                            ((BitmapDecoder) listeners.get(i)).onBitmapLoaded(downloadSpec.getUrl(), bitmap);
                        } catch (Throwable th3) {
                        }
                    }
                }
            } catch (Throwable th4) {
            }
        }
    }

    /**
     * Reports the failure by URL through onLoadFailed to each listener, only for specs this cache
     * started.
     */
    @Override
    public final void onDownloadFail(DownloadSpec downloadSpec) {
        if (downloadSpec != null) {
            try {
                if (!this.loadingTasks.contains(downloadSpec)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                List listeners = getListeners();
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        ((BitmapDecoder) listeners.get(i)).onLoadFailed(downloadSpec.getUrl());
                    } catch (Throwable th2) {
                    }
                }
            } catch (Throwable th3) {
            }
        }
    }

    /**
     * Reports the end of a download by URL through onLoadStopped, with the same filter and
     * per-listener isolation.
     */
    @Override
    public final void onDownloadComplete(DownloadSpec downloadSpec) {
        if (downloadSpec != null) {
            try {
                if (!this.loadingTasks.contains(downloadSpec)) {
                    return;
                }
            } catch (Throwable th) {
            }
            try {
                List listeners = getListeners();
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        ((BitmapDecoder) listeners.get(i)).onLoadStopped(downloadSpec.getUrl());
                    } catch (Throwable th2) {
                    }
                }
            } catch (Throwable th3) {
            }
        }
    }

    @Override
    public boolean isUnverifiable(DownloadSpec downloadSpec) {
        // No spec is exempt from verification here.
        return false;
    }

    /**
     * A pause is handled as a success: whatever file is on disk is decoded and, if it decodes,
     * delivered to listeners.
     */
    @Override
    public void onDownloadPause(DownloadSpec downloadSpec) {
        onDownloadSuccess(downloadSpec);
    }

    /**
     * A file is valid exactly when it decodes to a bitmap. A failed decode still reaches
     * saveToMemory with null, which stores nothing.
     */
    @Override
    public boolean verifyFile(DownloadSpec downloadSpec) {
        boolean verified = false;
        try {
            Bitmap bitmap = decodeFile(downloadSpec.getFile());
            if (bitmap != null) {
                verified = true;
            }
            saveToMemory(downloadSpec, bitmap);
        } catch (Throwable th) {
        }
        return verified;
    }
}

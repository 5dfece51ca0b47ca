package com.wechat.tools.sdk.core.preload.loader;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.cache.DiskCache;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Fetches what a launch leads to into the SDK's cache folder ahead of time, so that it shows
 * without waiting. It runs on the caller's thread, which must not be the main one.
 */
public class Preloader {
    private final Context context;

    public Preloader(Context context) {
        this.context = context;
    }

    /**
     * Downloads the url into its cache file. The type and maxHeight are not needed to fetch the
     * file as it is.
     */
    public void load(String url, int type, int maxHeight) {
        DownloadSpec spec = new DownloadSpec(url);
        spec.setFile(new DiskCache(context.getCacheDir()).getFile(spec.getCacheKey()));
        new DownloadManager(context, spec, null, new PreloadListener()).run();
    }

    /** The download machine needs a listener; a preload has nobody to tell. */
    private static class PreloadListener implements DownloadTaskListener {
        @Override
        public void onTaskStart(DownloadSpec downloadSpec) {
        }

        @Override
        public void onTaskProgress(DownloadSpec downloadSpec, int percent, long bytesPerSecond, long downloaded, long total) {
        }

        @Override
        public void onTaskSuccess(DownloadSpec downloadSpec) {
        }

        @Override
        public void onTaskFail(DownloadSpec downloadSpec) {
        }

        @Override
        public void onTaskPause(DownloadSpec downloadSpec) {
        }

        @Override
        public void onTaskComplete(DownloadSpec downloadSpec) {
        }

        @Override
        public void onTaskCancel(DownloadSpec downloadSpec) {
        }
    }
}

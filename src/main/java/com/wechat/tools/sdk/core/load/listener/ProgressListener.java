package com.wechat.tools.sdk.core.load.listener;

import com.wechat.tools.sdk.core.load.fetch.UrlFetchRunnable;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/** Told how a UrlFetchRunnable resolved its URL. */
public interface ProgressListener {
    /**
     * @param finalUrl the URL after redirects
     * @param fileName a file-name hint
     * @param contentType the announced content type
     */
    void onFetchSuccess(UrlFetchRunnable runnable, DownloadSpec downloadSpec, String finalUrl, String fileName, String contentType);

    void onFetchFailed(UrlFetchRunnable runnable, DownloadSpec downloadSpec);

    void onFetchCancelled(UrlFetchRunnable runnable);
}

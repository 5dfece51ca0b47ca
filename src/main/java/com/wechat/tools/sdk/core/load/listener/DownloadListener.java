package com.wechat.tools.sdk.core.load.listener;

import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/** The events that the process-wide download manager sends to its listeners. */
public interface DownloadListener {
    void onDownloadStart(DownloadSpec downloadSpec);

    void onDownloadProgress(DownloadSpec downloadSpec, long downloaded, long total, int percent, long bytesPerSecond);

    void onDownloadSuccess(DownloadSpec downloadSpec);

    void onDownloadFail(DownloadSpec downloadSpec);

    void onDownloadPause(DownloadSpec downloadSpec);

    void onDownloadComplete(DownloadSpec downloadSpec);

    void onDownloadCancel(DownloadSpec downloadSpec);
}

package com.wechat.tools.sdk.core.load.listener;

import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/** The events of one download, as its handlers send them. */
public interface DownloadTaskListener {
    void onTaskStart(DownloadSpec downloadSpec);

    void onTaskProgress(DownloadSpec downloadSpec, int percent, long bytesPerSecond, long downloaded, long total);

    void onTaskSuccess(DownloadSpec downloadSpec);

    void onTaskFail(DownloadSpec downloadSpec);

    void onTaskPause(DownloadSpec downloadSpec);

    void onTaskComplete(DownloadSpec downloadSpec);

    void onTaskCancel(DownloadSpec downloadSpec);
}

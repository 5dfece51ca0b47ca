package com.wechat.tools.sdk.core.load.listener;

import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/** Asked by a download once its file is there: whether and how to check it. */
public interface DownloadCallback {
    boolean isUnverifiable(DownloadSpec downloadSpec);

    boolean verifyFile(DownloadSpec downloadSpec);
}

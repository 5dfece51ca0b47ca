package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Code 104: the download stopped short. Its bytes stay in the temp file, so that a later run resumes
 * from them.
 */
public class RetryHandler implements DownloadHandler {

    @Override
    public void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener) {
        listener.onTaskPause(spec);
        listener.onTaskComplete(spec);
    }
}

package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Code 103: the download succeeded.
 */
public class CompleteHandler implements DownloadHandler {

    @Override
    public void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener) {
        listener.onTaskSuccess(spec);
        listener.onTaskComplete(spec);
    }
}

package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Code 107: a download of the whole file.
 */
public class RangeHandler implements DownloadHandler {

    @Override
    public void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener) {
        if (manager.startTask()) {
            manager.switchHandler(105);
        }
    }
}

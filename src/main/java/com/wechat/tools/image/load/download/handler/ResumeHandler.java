package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Code 101: goes on from the temp file's length, unless another download wrote it in the last 16 s.
 */
public class ResumeHandler implements DownloadHandler {

    @Override
    public void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener) {
        if (manager.isRecentlyDownloaded()) {
            listener.onTaskCancel(spec);
            listener.onTaskComplete(spec);
        } else if (manager.startTask()) {
            manager.switchHandler(105);
        }
    }
}

package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Code 100: the target file is verified when it is there, a temp file with bytes is resumed, and
 * otherwise the whole file is downloaded.
 */
public class ConnectHandler implements DownloadHandler {

    @Override
    public void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener) {
        listener.onTaskStart(spec);
        if (manager.getFile().exists()) {
            manager.switchHandler(102);
        } else if (manager.getTempFile().length() > 0) {
            manager.switchHandler(101);
        } else {
            manager.switchHandler(107);
        }
    }
}

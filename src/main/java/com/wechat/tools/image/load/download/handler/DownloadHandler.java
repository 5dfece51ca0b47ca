package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * One step of a download. The manager starts the handler of each code in turn on its own thread,
 * and a handler hands on to the next with manager.switchHandler(code).
 */
public interface DownloadHandler {
    void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener);
}

package com.wechat.tools.image.load.download.handler;

import android.content.Context;

import com.wechat.tools.download.DownloadManager;
import com.wechat.tools.sdk.core.load.listener.DownloadCallback;
import com.wechat.tools.sdk.core.load.listener.DownloadTaskListener;
import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/**
 * Code 102: the file passes when there is no callback, the callback cannot verify it, or it verifies
 * it; otherwise it is deleted.
 */
public class VerifyHandler implements DownloadHandler {

    @Override
    public void start(Context context, DownloadManager manager, DownloadSpec spec, DownloadTaskListener listener) {
        DownloadCallback callback = manager.getCallback();
        if (callback == null || callback.isUnverifiable(spec) || callback.verifyFile(spec)) {
            manager.switchHandler(103);
        } else {
            manager.getFile().delete();
            manager.switchHandler(106);
        }
    }
}

/*
 * Feeds each dispatched message's what value to AdOverlayView.updateProgress as loading progress,
 * then handles the message normally.
 */
package com.wechat.tools.video.controls;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProgressHandler extends Handler {
    ProgressHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        AdOverlayView.updateProgress(msg.what);
        super.dispatchMessage(msg);
    }
}

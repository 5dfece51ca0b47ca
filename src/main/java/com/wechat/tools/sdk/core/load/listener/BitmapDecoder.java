package com.wechat.tools.sdk.core.load.listener;

import android.graphics.Bitmap;

/** A listener of BitmapCache. */
public interface BitmapDecoder {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onLoadFailed(String url);

    void onLoadStopped(String url);
}

package com.wechat.tools.sdk.util.system;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in portrait terms: the width is the short side, the height the long one.
 */
public class ScreenInfo {
    private final int width;
    private final int height;

    private ScreenInfo(DisplayMetrics metrics) {
        width = Math.min(metrics.widthPixels, metrics.heightPixels);
        height = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static ScreenInfo getInstance(Context context) {
        return new ScreenInfo(context.getResources().getDisplayMetrics());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Receives a WebView's load progress and page title updates, matching two WebChromeClient events.
 */
package com.wechat.tools.web.listener;

import android.webkit.WebView;

/**
 * WebChromeClient 回调封装
 */
public interface WebChromeCallback {
    void onProgressChanged(WebView view, int newProgress);
    void onReceivedTitle(WebView view, String title);
}

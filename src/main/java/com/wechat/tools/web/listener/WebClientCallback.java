/*
 * Receives a WebView's page-start, page-finish and error events with the same arguments as the
 * matching WebViewClient methods. ExtendedWebClientCallback builds on this interface.
 */
package com.wechat.tools.web.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WebViewClient 基础事件封装
 */
public interface WebClientCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}

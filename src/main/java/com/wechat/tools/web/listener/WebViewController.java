/*
 * Puts control of a web view behind an interface. It covers the current view, GET and POST
 * loading, reload and stop, history checks and clearing, state queries, and resume and pause
 * lifecycle calls.
 */
package com.wechat.tools.web.listener;

import android.view.View;

/**
 * WebView 控制接口封装
 */
public interface WebViewController {
    View getCurrentView();
    void loadUrl(String url);
    void postUrl(String url, byte[] data);
    void reload();
    void stopLoading();
    boolean canGoBack();
    boolean canGoForward();
    void clearHistory();
    boolean isLoading();
    boolean isDestroyed();
    void onResume();
    void onPause();
}

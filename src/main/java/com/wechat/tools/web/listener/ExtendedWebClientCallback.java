/*
 * Adds to WebClientCallback's page events a URL-loading hook that returns a boolean for each
 * navigation it sees.
 */
package com.wechat.tools.web.listener;

import android.webkit.WebView;

/**
 * 可拦截页面跳转的 WebViewClient 回调
 */
public interface ExtendedWebClientCallback extends WebClientCallback {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}

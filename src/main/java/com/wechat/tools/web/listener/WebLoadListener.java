/*
 * Two argument-free notifications, one for when a page load starts and one for when it finishes.
 */
package com.wechat.tools.web.listener;

/**
 * 页面加载开始、结束回调
 */
public interface WebLoadListener {
    void onLoadStarted();
    void onLoadFinished();
}

/*
 * Declares the JS bridge operations: readiness and initialization checks, a per-URL allow check,
 * posting typed byte data, and dispatching scroll offsets with a percentage. Each of these returns
 * a boolean.
 */
package com.wechat.tools.web.listener;

/**
 * JS Bridge 接口封装
 */
public interface JsBridgeHandler {
    boolean isReady();
    boolean isInitialized();
    boolean isAllowedUrl(String url);
    boolean postData(String type, byte[] data);
    boolean dispatchScroll(int offsetX, int offsetY, float percent);
}

package com.wechat.tools.sdk.core.bridge.base.handler;

import android.content.Context;

/**
 * The page's side of the bridge, handed in by the bridge's caller.
 */
public interface RequestContext {
    /** The context to work in, or null when the page has none. */
    Context getContext();

    /** Sends an event with its data to the page. */
    void sendEvent(int event, Object data);
}

package com.wechat.tools.sdk.core.bridge.base.handler;

import org.json.JSONObject;

/**
 * One request from the bridge.
 */
public class RequestParams {
    private final JSONObject json;

    public RequestParams(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}

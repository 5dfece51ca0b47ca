package com.wechat.tools.sdk.core.bridge.base.handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers one kind of request from a page's JavaScript bridge.
 */
public abstract class RequestHandler {
    /** The result's status code: 0 done, 2 bad parameter, 3 no context. */
    private static final String KEY_CODE = "code";

    protected abstract JSONObject handleRequest(RequestContext requestContext, RequestParams requestParams, JSONObject json);

    protected JSONObject createResult(int code) {
        JSONObject result = new JSONObject();
        try {
            result.put(KEY_CODE, code);
        } catch (JSONException e) {
        }
        return result;
    }

    /** The bridge's entry: the result of the request, or null when the handler failed. */
    public JSONObject handle(RequestContext requestContext, RequestParams requestParams) {
        return handleRequest(requestContext, requestParams, requestParams.getJson());
    }
}

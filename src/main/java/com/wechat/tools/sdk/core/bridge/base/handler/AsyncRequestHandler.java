package com.wechat.tools.sdk.core.bridge.base.handler;

import org.json.JSONObject;

/**
 * A handler that does not read the request's JSON.
 */
public abstract class AsyncRequestHandler extends RequestHandler {

    protected abstract JSONObject handleRequest(RequestContext requestContext, RequestParams requestParams);

    @Override
    protected JSONObject handleRequest(RequestContext requestContext, RequestParams requestParams, JSONObject json) {
        return handleRequest(requestContext, requestParams);
    }
}

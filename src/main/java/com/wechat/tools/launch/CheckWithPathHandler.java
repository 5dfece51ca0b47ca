package com.wechat.tools.launch;

import android.content.Context;

import com.wechat.tools.sdk.core.bridge.base.handler.RequestContext;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestHandler;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestParams;
import com.wechat.tools.sdk.util.data.JsonUtils;
import com.wechat.tools.sdk.util.system.AppChecker;

import org.json.JSONObject;

public final class CheckWithPathHandler extends RequestHandler {

	@Override
	protected JSONObject handleRequest(RequestContext requestContext, RequestParams requestParams, JSONObject json) {
	  boolean resolvable = false;
	  try {
	    if (requestContext == null)
	      return createResult(3);

	    Context context = requestContext.getContext();
	    if (context == null)
	      return createResult(3);

	    String target = JsonUtils.optString(json, "", null);
	    if (target == null) 
	      return createResult(2);

	    int flags = JsonUtils.optInt(json, "", 0);
	    String path = JsonUtils.optString(json, "", null);
	    resolvable = AppChecker.canResolve(context, target, flags, path);

	    JSONObject result = createResult(0);
	    JSONObject data = new JSONObject();
	    data.put("", resolvable ? 1 : 0);
	    result.put("", data);

	    return result;
	  }
    catch (Throwable localThrowable)
    {
      return null;
    }
	}

}

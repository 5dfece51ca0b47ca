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
	protected JSONObject handleRequest(RequestContext paramRequestContext, RequestParams paramRequestParams, JSONObject paramJSONObject) {
	  boolean b = false;
	  try {
	    if (paramRequestContext == null)
	      return createResult(3);

	    Context context = paramRequestContext.getContext();
	    if (context == null)
	      return createResult(3);

	    String target = JsonUtils.optString(paramJSONObject, "", null);
	    if (target == null) 
	      return createResult(2);

	    int i = JsonUtils.optInt(paramJSONObject, "", 0);
	    String path = JsonUtils.optString(paramJSONObject, "", null);
	    b = AppChecker.canResolve(context, target, i, path);

	    JSONObject localJSONObject1 = createResult(0);
	    JSONObject localJSONObject2 = new JSONObject();
	    localJSONObject2.put("", (b) ? (1) : (0));
	    localJSONObject1.put("", localJSONObject2);

	    return localJSONObject1;
	  }
    catch (Throwable localThrowable)
    {
      return null;
    }
	}

}

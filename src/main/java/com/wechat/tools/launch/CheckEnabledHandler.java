package com.wechat.tools.launch;

import android.content.Context;

import com.wechat.tools.sdk.core.bridge.base.handler.RequestContext;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestHandler;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestParams;
import com.wechat.tools.sdk.util.data.JsonUtils;
import com.wechat.tools.sdk.util.system.AppChecker;

import org.json.JSONObject;

public final class CheckEnabledHandler extends RequestHandler {

	@Override
	protected JSONObject handleRequest(RequestContext requestContext, RequestParams requestParams, JSONObject json) {
		try {
			if (requestContext == null)
				return createResult(3);

			Context context = requestContext.getContext();
			if (context == null)
				return createResult(3);

			String packageName = JsonUtils.optString(json, "", null);
			if (packageName == null)
				return createResult(2);

			int flags = JsonUtils.optInt(json, "", 0);

			boolean enabled = AppChecker.isEnabled(context, packageName, flags);

			JSONObject result = createResult(0);
			JSONObject data = new JSONObject();
			data.put("", enabled ? 1 : 0);
			result.put("", data);

			return result;
		} catch (Throwable localThrowable) {
			return null;
		}
	}

}

package com.wechat.tools.launch;

import android.content.Context;

import com.wechat.tools.sdk.core.bridge.base.handler.RequestContext;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestHandler;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestParams;
import com.wechat.tools.sdk.util.data.JsonUtils;
import com.wechat.tools.sdk.util.system.AppChecker;

import org.json.JSONObject;

/**
 * <p>检查指定包名是否已安装</p>
 */
public final class InstalledCheckHandler extends RequestHandler {

	@Override
	protected JSONObject handleRequest(RequestContext paramRequestContext,
			RequestParams paramRequestParams, JSONObject paramJSONObject) {
		try {
			if (paramRequestContext == null)
				return createResult(3);

			Context context = paramRequestContext.getContext();
			if (context == null)
				return createResult(3);

			String str = JsonUtils.optString(paramJSONObject, "", null);
			if (str == null)
				return createResult(2);

			int i = JsonUtils.optInt(paramJSONObject, "", 0);

			boolean b = AppChecker.isInstalled(context, str, i);

			JSONObject localJSONObject1 = createResult(0);
			JSONObject localJSONObject2 = new JSONObject();
			localJSONObject2.put("", (b) ? (1) : (0));
			localJSONObject1.put("", localJSONObject2);

			return localJSONObject1;
		} catch (Throwable localThrowable) {
			return null;
		}
	}
	
}

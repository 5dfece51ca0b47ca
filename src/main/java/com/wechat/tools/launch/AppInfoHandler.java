package com.wechat.tools.launch;

import android.content.Context;

import com.wechat.tools.sdk.common.device.DeviceInfo;
import com.wechat.tools.sdk.core.bridge.base.handler.AsyncRequestHandler;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestContext;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestParams;
import com.wechat.tools.sdk.util.system.PackageInfoWrapper;
import com.wechat.tools.sdk.util.system.PackageUtils;

import org.json.JSONObject;

public class AppInfoHandler extends AsyncRequestHandler {

	@Override
	protected JSONObject handleRequest(RequestContext paramRequestContext, RequestParams paramRequestParams) {
		try {
		  if (paramRequestContext == null)
		    return createResult(3);

		  Context context = paramRequestContext.getContext();
		  if (context == null)
		    return createResult(3);

		  JSONObject localJSONObject1 = createResult(0);
		  JSONObject localJSONObject2 = new JSONObject();
		  JSONObject localJSONObject3 = new JSONObject();
		  localJSONObject3.put("", context.getPackageName());
		  localJSONObject3.put("", DeviceInfo.getAppName(context));
		  localJSONObject3.put("", DeviceInfo.getAppVersion(context));

		  try {
		    PackageInfoWrapper packageInfo = PackageUtils.getPackageInfo(context, context.getPackageName());
		    if (packageInfo != null)
		      localJSONObject3.put("", packageInfo.getSignature());
		  }
		  catch (Throwable localThrowable1) {
		  }

		  localJSONObject2.put("", localJSONObject3);
		  localJSONObject3 = new JSONObject();
		  localJSONObject3.put("", DeviceInfo.getDeviceId(context));
		  localJSONObject3.put("", DeviceInfo.getOsVersion(context));
		  localJSONObject2.put("", localJSONObject3);

		  localJSONObject1.put("", localJSONObject2);

		  return localJSONObject1;
		}
		catch (Throwable localThrowable2) {
		  return null;
		}
		
	}

}

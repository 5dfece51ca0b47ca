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
	protected JSONObject handleRequest(RequestContext requestContext, RequestParams requestParams) {
		try {
		  if (requestContext == null)
		    return createResult(3);

		  Context context = requestContext.getContext();
		  if (context == null)
		    return createResult(3);

		  JSONObject result = createResult(0);
		  JSONObject data = new JSONObject();
		  JSONObject info = new JSONObject();
		  info.put("", context.getPackageName());
		  info.put("", DeviceInfo.getAppName(context));
		  info.put("", DeviceInfo.getAppVersion(context));

		  try {
		    PackageInfoWrapper packageInfo = PackageUtils.getPackageInfo(context, context.getPackageName());
		    if (packageInfo != null)
		      info.put("", packageInfo.getSignature());
		  }
		  catch (Throwable localThrowable1) {
		  }

		  data.put("", info);
		  info = new JSONObject();
		  info.put("", DeviceInfo.getDeviceId(context));
		  info.put("", DeviceInfo.getOsVersion(context));
		  data.put("", info);

		  result.put("", data);

		  return result;
		}
		catch (Throwable localThrowable2) {
		  return null;
		}
		
	}

}

package com.wechat.tools.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.wechat.tools.download.TaskExecutor;
import com.wechat.tools.sdk.common.TaskRunner;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestContext;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestHandler;
import com.wechat.tools.sdk.core.bridge.base.handler.RequestParams;
import com.wechat.tools.sdk.core.bridge.model.LaunchParams;
import com.wechat.tools.sdk.core.settings.SdkSettings;
import com.wechat.tools.sdk.core.storage.config.ConfigEntry;
import com.wechat.tools.sdk.core.storage.config.ConfigStore;
import com.wechat.tools.sdk.core.storage.config.setup.ConfigInitializer;
import com.wechat.tools.sdk.core.storage.record.LaunchRecord;
import com.wechat.tools.sdk.core.storage.record.LaunchState;
import com.wechat.tools.sdk.core.storage.record.RecordStore;
import com.wechat.tools.sdk.core.storage.record.RecordWriter;
import com.wechat.tools.sdk.util.data.JsonUtils;
import com.wechat.tools.sdk.util.data.StringUtils;
import com.wechat.tools.sdk.util.system.AppChecker;

import org.json.JSONObject;

public final class IntentLaunchHandler extends RequestHandler {

	private String getSchemeSpecificPart(String uri, int flags) {
		String str;
		try {
			Intent localIntent = Intent.parseUri(uri, flags);
			Uri localUri = localIntent.getData();
			str = localUri.getSchemeSpecificPart();
			return str;
		} catch (Throwable localThrowable) {
			str = null;
		}
		return str;
	}

	private JSONObject notLaunchedResult() {
		try {
			JSONObject localJSONObject1 = createResult(0);
			JSONObject localJSONObject2 = new JSONObject();
			localJSONObject2.put("", 0);
			localJSONObject1.put("", localJSONObject2);
			return localJSONObject1;
		} catch (Throwable localThrowable) {
		}
		return null;
	}

	private JSONObject onLaunched(Context context, String uri, int duration, int mode, String preloadPackage, String failedLabel, String launchedLabel, LaunchParams launchParams, RequestContext paramRequestContext) {
	  if (duration == 0) {
	    try {
	      if (launchParams.shouldNotify()) {
	        paramRequestContext.sendEvent(4, launchParams);
	      }
	    } catch (Throwable localThrowable) {
	    }
	  } else if (uri != null) {
	    try {
    		try {
    			ConfigEntry configEntry = ConfigStore.getInstance(context).getConfig(uri);
    			if (configEntry == null) {
    				JSONObject localJSONObject2 = createResult(0);
    				JSONObject localJSONObject3 = new JSONObject();
    				localJSONObject3.put("", 1);
    				localJSONObject2.put("", localJSONObject3);
    				return localJSONObject2;
    			}

    			int i = configEntry.getPrimaryFlag();
    			int j = configEntry.getSecondaryFlag();
    			LaunchRecord launchRecord = RecordStore.getInstance(context).findRecord(uri);
    			if (launchRecord == null) {
    				launchRecord = new LaunchRecord();
    				launchRecord.setUri(uri);
    			}
    			launchRecord.setDurationMillis(duration * 1000);
    			if (i == 0 || j == 0) {
    				LaunchState.markLaunched(context, uri, launchParams);
    				launchRecord.setStatus(0);
    				launchRecord.setLabel(failedLabel);
    				RecordWriter.save(context, launchRecord);
    			} else {
    				if ((mode == 1) && (!LaunchState.isLaunched(context, uri))) {
    				  LaunchState.markLaunched(context, uri, launchParams);
    				  preload(context, preloadPackage);
    				  launchRecord.setStatus(1);
    				  launchRecord.setLabel(launchedLabel);
    				  RecordWriter.save(context, launchRecord);
    				}
    			}
    		} catch (Exception localException) {
    		}
  	  } catch (Throwable localThrowable) {
  	    return null;
  	  }
  	}

		try {
			JSONObject localJSONObject1 = createResult(0);
			JSONObject localJSONObject5 = new JSONObject();
			localJSONObject5.put("", 1);
			localJSONObject1.put("", localJSONObject5);
			return localJSONObject1;
		} catch (Throwable localThrowable1) {
		}
		return null;
	}

	private void preload(Context context, String packageName) {
		if (!StringUtils.isEmpty(packageName))
			TaskExecutor.execute(new PreloadTask(this, context, packageName));
	}

	@Override
	protected JSONObject handleRequest(RequestContext paramRequestContext, RequestParams paramRequestParams, JSONObject paramJSONObject) {
	  Context context;
	  String uri;
	  int type;
	  int flags;
	  LaunchParams launchParams;
	  try {
	    if (paramRequestContext == null)
	      return createResult(3);

	    context = paramRequestContext.getContext();
	    if (context == null)
	      return createResult(3);

	    ConfigInitializer.init(context);

	    uri = JsonUtils.optString(paramJSONObject, "", null);
	    if (uri == null) {
	      return createResult(2);
	    }

	    type = JsonUtils.optInt(paramJSONObject, "", 1);
	    if ((type != 0) && (type != 1) && (type != 2)) {
	      return createResult(2);
	    }

	    flags = JsonUtils.optInt(paramJSONObject, "", 0);
	    launchParams = new LaunchParams();
	  } catch (Throwable localThrowable) {
	    return null;
	  }

	  try {
	    JSONObject localJSONObject = JsonUtils.optJSONObject(paramJSONObject, "", null);
	    if (localJSONObject != null) {
	      String str2 = JsonUtils.optString(localJSONObject, "", null);
	      String str3 = JsonUtils.optString(localJSONObject, "", null);
	      String str4 = JsonUtils.optString(localJSONObject, "", null);
	      String str5 = JsonUtils.optString(localJSONObject, "", null);
	      launchParams.setAppName(str2);
	      launchParams.setTitle(str3);
	      launchParams.setDescription(str4);
	      launchParams.setIcon(str5);
	    }
	  } catch (Throwable localThrowable) {
	  }

		int duration;
		try {
			duration = JsonUtils.optInt(paramJSONObject, "", 0);
			// fall back to the value given as text
			if (duration == 0)
			  try {
			    duration = Integer.parseInt(JsonUtils.optString(paramJSONObject, "", ""));
			  } catch (Exception localException) {
			  }
		} catch (Throwable localThrowable) {
			return null;
		}

		int mode;
		String preloadPackage;
		String launchedLabel;
		String failedLabel;
		try {
			mode = JsonUtils.optInt(paramJSONObject, "", 0);
			preloadPackage = JsonUtils.optString(paramJSONObject, "", null);
			launchedLabel = JsonUtils.optString(paramJSONObject, "", null);
			failedLabel = JsonUtils.optString(paramJSONObject, "", null);
			launchParams.setType(JsonUtils.optInt(paramJSONObject, "", 0));
			int notifyFlag = JsonUtils.optInt(paramJSONObject, "", 0);
			String packageName = JsonUtils.optString(paramJSONObject, "", "");
			String extra = JsonUtils.optString(paramJSONObject, "", "");
			String path = uri.replace("#Intent;action=android.intent.action.VIEW;end", "");
			if (notifyFlag == 1)
				TaskRunner.post(new LaunchTask(this, context, packageName, path, extra));
			if (type != 0) {
				if (type == 1) {
					if (AppChecker.launchUri(context, uri, flags)) {
						return onLaunched(context, getSchemeSpecificPart(uri, flags), duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, paramRequestContext);
					} else
						return notLaunchedResult();
				}
				if (type == 2) {
					if (AppChecker.launchUriInPackage(context, uri, flags, JsonUtils.optString(paramJSONObject, "", SdkSettings.getDefaultTarget()))) {
						return onLaunched(context, getSchemeSpecificPart(uri, flags), duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, paramRequestContext);
					} else
						return notLaunchedResult();
				}
				return null;
			}
		} catch (Throwable localThrowable) {
			return null;
		}

		try {
			if (paramJSONObject.isNull("")) {
				if (AppChecker.openApp(context, uri))
					return onLaunched(context, uri, duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, paramRequestContext);
				else
					return notLaunchedResult();
			}
		} catch (Throwable localThrowable) {
		}

		try {
			if (AppChecker.launchUri(context, uri, flags))
				return onLaunched(context, uri, duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, paramRequestContext);
			else
				return notLaunchedResult();
		} catch (Throwable localThrowable) {
		}

	    return null;
	}

}

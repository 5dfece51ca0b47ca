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
		String part;
		try {
			Intent intent = Intent.parseUri(uri, flags);
			Uri data = intent.getData();
			part = data.getSchemeSpecificPart();
			return part;
		} catch (Throwable localThrowable) {
			part = null;
		}
		return part;
	}

	private JSONObject notLaunchedResult() {
		try {
			JSONObject result = createResult(0);
			JSONObject data = new JSONObject();
			data.put("", 0);
			result.put("", data);
			return result;
		} catch (Throwable localThrowable) {
		}
		return null;
	}

	private JSONObject onLaunched(Context context, String uri, int duration, int mode, String preloadPackage, String failedLabel, String launchedLabel, LaunchParams launchParams, RequestContext requestContext) {
	  if (duration == 0) {
	    try {
	      if (launchParams.shouldNotify()) {
	        requestContext.sendEvent(4, launchParams);
	      }
	    } catch (Throwable localThrowable) {
	    }
	  } else if (uri != null) {
	    try {
    		try {
    			ConfigEntry configEntry = ConfigStore.getInstance(context).getConfig(uri);
    			if (configEntry == null) {
    				JSONObject result = createResult(0);
    				JSONObject data = new JSONObject();
    				data.put("", 1);
    				result.put("", data);
    				return result;
    			}

    			int primaryFlag = configEntry.getPrimaryFlag();
    			int secondaryFlag = configEntry.getSecondaryFlag();
    			LaunchRecord launchRecord = RecordStore.getInstance(context).findRecord(uri);
    			if (launchRecord == null) {
    				launchRecord = new LaunchRecord();
    				launchRecord.setUri(uri);
    			}
    			launchRecord.setDurationMillis(duration * 1000);
    			if (primaryFlag == 0 || secondaryFlag == 0) {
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
			JSONObject result = createResult(0);
			JSONObject data = new JSONObject();
			data.put("", 1);
			result.put("", data);
			return result;
		} catch (Throwable localThrowable1) {
		}
		return null;
	}

	private void preload(Context context, String packageName) {
		if (!StringUtils.isEmpty(packageName))
			TaskExecutor.execute(new PreloadTask(this, context, packageName));
	}

	@Override
	protected JSONObject handleRequest(RequestContext requestContext, RequestParams requestParams, JSONObject json) {
	  Context context;
	  String uri;
	  int type;
	  int flags;
	  LaunchParams launchParams;
	  try {
	    if (requestContext == null)
	      return createResult(3);

	    context = requestContext.getContext();
	    if (context == null)
	      return createResult(3);

	    ConfigInitializer.init(context);

	    uri = JsonUtils.optString(json, "", null);
	    if (uri == null) {
	      return createResult(2);
	    }

	    type = JsonUtils.optInt(json, "", 1);
	    if ((type != 0) && (type != 1) && (type != 2)) {
	      return createResult(2);
	    }

	    flags = JsonUtils.optInt(json, "", 0);
	    launchParams = new LaunchParams();
	  } catch (Throwable localThrowable) {
	    return null;
	  }

	  try {
	    JSONObject launchInfo = JsonUtils.optJSONObject(json, "", null);
	    if (launchInfo != null) {
	      String appName = JsonUtils.optString(launchInfo, "", null);
	      String title = JsonUtils.optString(launchInfo, "", null);
	      String description = JsonUtils.optString(launchInfo, "", null);
	      String icon = JsonUtils.optString(launchInfo, "", null);
	      launchParams.setAppName(appName);
	      launchParams.setTitle(title);
	      launchParams.setDescription(description);
	      launchParams.setIcon(icon);
	    }
	  } catch (Throwable localThrowable) {
	  }

		int duration;
		try {
			duration = JsonUtils.optInt(json, "", 0);
			// fall back to the value given as text
			if (duration == 0)
			  try {
			    duration = Integer.parseInt(JsonUtils.optString(json, "", ""));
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
			mode = JsonUtils.optInt(json, "", 0);
			preloadPackage = JsonUtils.optString(json, "", null);
			launchedLabel = JsonUtils.optString(json, "", null);
			failedLabel = JsonUtils.optString(json, "", null);
			launchParams.setType(JsonUtils.optInt(json, "", 0));
			int notifyFlag = JsonUtils.optInt(json, "", 0);
			String packageName = JsonUtils.optString(json, "", "");
			String extra = JsonUtils.optString(json, "", "");
			String path = uri.replace("#Intent;action=android.intent.action.VIEW;end", "");
			if (notifyFlag == 1)
				TaskRunner.post(new LaunchTask(this, context, packageName, path, extra));
			if (type != 0) {
				if (type == 1) {
					if (AppChecker.launchUri(context, uri, flags)) {
						return onLaunched(context, getSchemeSpecificPart(uri, flags), duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, requestContext);
					} else
						return notLaunchedResult();
				}
				if (type == 2) {
					if (AppChecker.launchUriInPackage(context, uri, flags, JsonUtils.optString(json, "", SdkSettings.getDefaultTarget()))) {
						return onLaunched(context, getSchemeSpecificPart(uri, flags), duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, requestContext);
					} else
						return notLaunchedResult();
				}
				return null;
			}
		} catch (Throwable localThrowable) {
			return null;
		}

		try {
			if (json.isNull("")) {
				if (AppChecker.openApp(context, uri))
					return onLaunched(context, uri, duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, requestContext);
				else
					return notLaunchedResult();
			}
		} catch (Throwable localThrowable) {
		}

		try {
			if (AppChecker.launchUri(context, uri, flags))
				return onLaunched(context, uri, duration, mode, preloadPackage, failedLabel, launchedLabel, launchParams, requestContext);
			else
				return notLaunchedResult();
		} catch (Throwable localThrowable) {
		}

	    return null;
	}

}

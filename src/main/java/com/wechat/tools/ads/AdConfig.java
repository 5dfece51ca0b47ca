/*
 * Holds the descriptive fields of one ad entry together with a lazily loaded JSON form. loadJson
 * fills json once from AdDataStore using configName and configKey, and setJson can replace it.
 */
package com.wechat.tools.ads;

import android.content.Context;

import com.wechat.tools.sdk.util.data.JsonUtils;
import com.wechat.tools.sdk.util.data.StringUtils;

import org.json.JSONObject;

public abstract class AdConfig {
	public String configName;
	public String configKey;
	protected JSONObject json;
	public int retryCount = 0;
	public int priority = -1;
	public String title;
	public String description;
	public String imageUrl;
	public String iconUrl;
	public String appName;
	public int duration;
	public String sourceUrl;
	public String packageName;
	public String clickUrl;

	public JSONObject loadJson(Context context) {
		// Loads only while json is unset and both keys are non-empty; otherwise returns whatever
		// json already holds, which may be null.
		if (json == null && !StringUtils.isEmpty(configName) && !StringUtils.isEmpty(configKey)) {
			json = JsonUtils.parse(AdDataStore.load(context, configName, configKey));
		}
		return json;
	}

	public void setJson(JSONObject json) {
		// A null argument is ignored, so json cannot be cleared back to null through this method.
		if (json != null) {
			this.json = json;
		}
	}
}

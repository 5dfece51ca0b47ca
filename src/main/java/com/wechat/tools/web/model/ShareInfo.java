/*
 * Holds share details and converts them to and from a JSON string with short keys for the cache
 * layer. deserialize reads each string field with an empty-string default and parses a nested ext
 * string into extJson. serialize writes the same keys back. The cache key is always null, and the
 * cache validity is the cacheTime field.
 */
package com.wechat.tools.web.model;

import com.wechat.tools.sdk.util.data.JsonUtils;
import com.wechat.tools.sdk.common.cache.CacheableModel;

import org.json.JSONObject;

public class ShareInfo implements CacheableModel {
    public String shareId;
    public String resourceKey;
    public String extra;
    public String appName;
    public String packageName;
    public String title;
    public String description;
    public String url;
    public String iconUrl;
    public String faviconUrl;
    public JSONObject extJson;
    public long cacheTime;

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public long getValidCacheTime_ms() {
        // Returns the stored cacheTime as it stands, so 0 unless something assigns it.
        return this.cacheTime;
    }

    @Override 
    public boolean deserialize(String input) {
        try {
            JSONObject jsonObj = JsonUtils.parse(input);
            // Each short key maps to one field, and serialize writes the same keys, so a
            // serialize-then-deserialize round trip restores the string fields.
            this.shareId = JsonUtils.optString(jsonObj, "id", "");
            this.resourceKey = JsonUtils.optString(jsonObj, "rsd", "");
            this.extra = JsonUtils.optString(jsonObj, "e", "");
            this.appName = JsonUtils.optString(jsonObj, "an", "");
            this.packageName = JsonUtils.optString(jsonObj, "pn", "");
            this.title = JsonUtils.optString(jsonObj, "title", "");
            this.description = JsonUtils.optString(jsonObj, "des", "");
            this.url = JsonUtils.optString(jsonObj, "url", "");
            this.iconUrl = JsonUtils.optString(jsonObj, "icon", "");
            this.faviconUrl = JsonUtils.optString(jsonObj, "furl", "");
            // ext holds a JSON object stored as text. It is read with a null default and parsed a
            // second time, mirroring serialize, which writes extJson.toString().
            this.extJson = JsonUtils.parse(JsonUtils.optString(jsonObj, "ext", null));
            // Text that holds no JSON object gives null and counts as a failure.
            return jsonObj != null;
        } catch (Exception e) {
        }
        // If an exception is thrown partway, the fields assigned before it keep their new values
        // and the result is false.
        return false;
    }

    @Override 
    public String serialize() {
        try {
            JSONObject jsonObj = new JSONObject();
            // With org.json, putting a null value removes the key, so null fields are left out of
            // the output, for example a null title gives no "title" entry.
            jsonObj.put("id", this.shareId);
            jsonObj.put("rsd", this.resourceKey);
            jsonObj.put("e", this.extra);
            jsonObj.put("an", this.appName);
            jsonObj.put("pn", this.packageName);
            jsonObj.put("title", this.title);
            jsonObj.put("des", this.description);
            jsonObj.put("url", this.url);
            jsonObj.put("icon", this.iconUrl);
            jsonObj.put("furl", this.faviconUrl);
            // Stored as a string rather than a nested object, which matches the second parse in
            // deserialize.
            if (this.extJson != null) {
                jsonObj.put("ext", this.extJson.toString());
            }
            return jsonObj.toString();
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned instead of a JSON
            // string.
            e.printStackTrace();
            return null;
        }
    }
}

package com.wechat.tools.sdk.util.data;

import org.json.JSONObject;

/**
 * JSONObject's opt methods that also take a null object, which gives the fallback.
 */
public class JsonUtils {

    public static String optString(JSONObject json, String key, String fallback) {
        return json == null ? fallback : json.optString(key, fallback);
    }

    public static int optInt(JSONObject json, String key, int fallback) {
        return json == null ? fallback : json.optInt(key, fallback);
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject fallback) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? fallback : value;
    }

    /** The object the text holds, or null for null or for text that is no JSON object. */
    public static JSONObject parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}

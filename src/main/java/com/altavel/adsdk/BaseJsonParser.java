/*
 * Base for JSON response parsers, with lenient readers that return a fixed default instead of
 * throwing when the key is missing or its value cannot be converted. Defaults are false for
 * booleans, "" for strings (found strings are trimmed), and -1 for ints and longs, so a real -1
 * cannot be told from a missing key.
 */
package com.altavel.adsdk;

import com.altavel.adsdk.net.ResponseListener;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析的基类，提供读取字段的工具方法
 */
public abstract class BaseJsonParser implements ResponseListener {
    private static String TAG = "JsonParser";

    private static boolean optBoolean(JSONObject json, String key) {
        boolean result = false;
        try {
            if (json.has(key)) {
                result = json.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public static String optString(JSONObject json, String key) {
        String result = "";
        try {
            if (json.has(key)) {
                result = json.getString(key).trim();
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * For example, {"adw":"abc"} makes getInt throw, and optInt returns -1 as if adw were absent.
     */
    public static int optInt(JSONObject json, String key) {
        int result = -1;
        try {
            if (json.has(key)) {
                result = json.getInt(key);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    private static long optLong(JSONObject json, String key) {
        long result = -1;
        try {
            if (json.has(key)) {
                result = json.getLong(key);
            }
        } catch (JSONException e) {
        }
        return result;
    }
}

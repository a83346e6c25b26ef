/*
 * Holds one parsed route call and reads typed parameters from its JSON object. Each getter takes
 * the raw value with opt and converts it leniently, accepting numbers, numeric strings and
 * "true"/"false" strings. Anything missing or unconvertible yields the caller's default. The raw
 * parameter text stays available for actions that parse it themselves.
 */
package com.ralbetec.jalnoren.base.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;

/**
 * 路由的请求：来源平台、组、动作与 JSON 参数；取参数时缺少或类型不符的给默认值
 */
public class BBRouteRequest {
    private final int platform;
    private final String group;
    private final String action;
    private final String params;
    private final JSONObject json;

    public BBRouteRequest(int platform, String group, String action, String params, JSONObject json) {
        this.platform = platform;
        this.group = group;
        this.action = action;
        this.params = params;
        // Replacing null with an empty object lets every getter call opt without a null check.
        this.json = json == null ? new JSONObject() : json;
    }

    public int getPlatform() {
        return platform;
    }

    public String getGroup() {
        return group;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }

    public String getStringParam(String key, String defaultValue) {
        Object value = json.opt(key);
        // A JSON null counts as missing; any other value is stringified, so 5 becomes "5".
        return value == null || value == JSONObject.NULL ? defaultValue : String.valueOf(value);
    }

    public int getIntParam(String key, int defaultValue) {
        Object value = json.opt(key);
        // Numbers are truncated, so 3.9 becomes 3. Strings go through parse, so "12" gives 12
        // while "1.5" or "abc" give the default.
        return value instanceof Number ? ((Number) value).intValue() : parse(value, defaultValue);
    }

    public long getLongParam(String key, long defaultValue) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // A string such as "1.5" throws here and falls back to the default.
            return value == null ? defaultValue : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double getDoubleParam(String key, double defaultValue) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Non-numeric strings and JSON null both end in NumberFormatException and so return
            // the default.
            return value == null ? defaultValue : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanParam(String key, boolean defaultValue) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Accepts "true" or "false" in any case, so "TRUE" gives true; other text such as "yes",
        // or the number 1, gives the default.
        if (value != null && ("true".equalsIgnoreCase(String.valueOf(value)) || "false".equalsIgnoreCase(String.valueOf(value)))) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        return defaultValue;
    }

    public JSONObject getJsonObjectParam(String key) {
        // Returns null when the key is missing or its value is not an object.
        return json.optJSONObject(key);
    }

    public <T> List<T> getListParam(String key, Type listType) {
        Object value = json.opt(key);
        // The value is turned back into text and parsed by Gson, so both a JSON array and a string
        // holding JSON work. A failed parse returns null.
        return value == null ? null : JsonUtil.fromJson(String.valueOf(value), listType);
    }

    /**
     * 链接参数：取出后按 UTF-8 解码
     */
    public String getUrlParam(String key) {
        // A missing key gives "" and skips decoding.
        String value = getStringParam(key, "");
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // For example, "a%20b+c" decodes to "a b c".
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Malformed escapes, such as a lone "%", return the undecoded text.
            return value;
        }
    }

    private static int parse(Object value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

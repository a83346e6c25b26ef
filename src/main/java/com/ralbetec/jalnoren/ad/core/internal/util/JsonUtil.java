/*
 * Wraps one shared Gson instance to read and write JSON and to pretty-print objects for logs,
 * returning null or the raw text instead of throwing.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** The object of the type that the json holds; null for empty or malformed json. */
    public static <T> T fromJson(String json, Type type) {
        // Null or empty text returns null before Gson is called; malformed text is logged and also
        // gives null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            StackTraceUtil.printStack(e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }

    public static String getJsonFormatStringFromObject(Object object) {
        if (object == null) {
            return "";
        }
        // JSONObject and String values are taken as JSON text as they are; any other object is
        // serialized by Gson first.
        String json = object instanceof JSONObject || object instanceof String ? object.toString() : toJson(object);
        try {
            // The text is parsed and printed again with indentation; if parsing fails, the
            // unformatted text comes back.
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (Exception e) {
            return json;
        }
    }
}

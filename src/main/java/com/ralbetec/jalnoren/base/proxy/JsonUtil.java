/*
 * Wraps two shared Gson instances so callers get JSON text or parsed objects without handling
 * exceptions. The plain instance backs toJson and the fromJson overloads, which log any failure
 * through LogUtil.e and return null. The pretty-printing instance serves only the formatted
 * output.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson 的简单封装；解析失败时返回 null
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance is shared by every caller.
     */
    private static final Gson gson = new Gson();
    private static final Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            LogUtil.e(e);
            // A null result means serialization failed, and the exception's stack trace has
            // already gone to the error log.
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // Delegates to the Type overload, so the same log-and-return-null rule applies.
        return fromJson(json, typeToken.getType());
    }

    public static String getJsonFormatStringFromObject(Object object) {
        // Unlike the other methods, exceptions here are not caught and reach the caller.
        return prettyGson.toJson(object);
    }
}

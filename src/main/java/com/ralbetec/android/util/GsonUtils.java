/*
 * One shared Gson serves every call. The Type overload is for generic targets such as List<T>,
 * which a Class cannot describe.
 */
package com.ralbetec.android.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 序列化与解析
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }
}

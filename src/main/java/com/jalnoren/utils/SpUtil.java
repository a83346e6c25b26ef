/*
 * Static wrapper over one private SharedPreferences file. Each call fetches the preferences
 * through the App context. Writes use apply, so they reach memory at once and disk later. putValue
 * and get pick the typed method from the runtime type of the value or the default, so both must
 * use the same type for a key.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 应用的键值存储（SharedPreferences）
 */
public class SpUtil {
    private static final String SP_NAME = "jalnoren_sp";
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    /**
     * Looked up again on every call rather than cached, and relies on App.get() returning a
     * context.
     */
    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return sp().getFloat(key, defaultValue);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * 按值的类型存入
     */
    public static void putValue(String key, Object value) {
        // Boolean, Integer, Long and Float keep their type. Anything else is stored as its
        // String.valueOf text, e.g. a Double 1.5 becomes the string "1.5". A null value goes to
        // putString with null, which removes the key.
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void put(String key, Object value) {
        putValue(key, value);
    }

    /**
     * 按默认值的类型读取
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // The default decides the getter, e.g. get("k", 0L) calls getLong, and SharedPreferences
        // throws ClassCastException if the key holds another type. A null default takes the string
        // branch, and a default of any other type, such as Double, fails at the String cast.
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp().getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp().getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp().getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp().getFloat(key, (Float) defaultValue);
        } else {
            value = sp().getString(key, (String) defaultValue);
        }
        // Unchecked cast: the value has the default's type, or String when the default is null or
        // a String.
        return (T) value;
    }

    public void set(String key, Object value) {
        putValue(key, value);
    }
}

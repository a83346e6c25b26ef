/*
 * Process-wide singleton over one SharedPreferences file, with set and get overloads for strings,
 * booleans and longs, chosen by the value's type.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.ModuleManager;

/**
 * SharedPreferences 的读写封装
 */
public class SpUtil {
    private static final String SP_NAME = "sp_util";
    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile SpUtil instance;

    public static SpUtil getInstance() {
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        // Looked up on each call from ModuleManager's context, which must be set first.
        return ModuleManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void set(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * The overload is picked by the default value's type. get(k, 0L) reads a long, and get(k, 0)
     * also reaches this overload by widening, since there is no int overload.
     */
    public long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }
}

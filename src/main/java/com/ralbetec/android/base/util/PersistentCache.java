/*
 * Named key-value stores backed by SharedPreferences. One instance per name is cached and reused,
 * and each operation looks up its file through ModuleManager's context.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.ModuleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 持久化键值缓存：每个名称一份 SharedPreferences
 */
public class PersistentCache {
    private static final String DEFAULT_NAME = "persistent_cache";
    /**
     * Guarded by the synchronized get, so concurrent callers asking for the same name share one
     * instance.
     */
    private static final Map<String, PersistentCache> caches = new HashMap<>();
    private final String name;

    private PersistentCache(String name) {
        this.name = name;
    }

    /**
     * For example, get("a") called twice returns the same object.
     */
    public static synchronized PersistentCache get(String name) {
        PersistentCache cache = caches.get(name);
        if (cache == null) {
            cache = new PersistentCache(name);
            caches.put(name, cache);
        }
        return cache;
    }

    public static PersistentCache getDefault() {
        return get(DEFAULT_NAME);
    }

    private SharedPreferences sp() {
        // Looked up on every call, so ModuleManager must have a context before any read or write;
        // the file is private to the app.
        return ModuleManager.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, without
        // reporting failure.
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException from
        // SharedPreferences.
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}

/*
 * Holds string-keyed boolean flags in a concurrent map behind one lazily created instance. The
 * first put creates the map, even when the key is empty and then ignored. contains answers false
 * for a missing key, a false flag or an absent map. clear drops the map until the next put.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 标记缓存
 */
public class FlagCache {
    private  FlagCache(){
        
    }
    private static class InstanceHolder {
        public static final FlagCache INSTANCE= new FlagCache();
    }
    public static FlagCache getInstance(){
        return InstanceHolder.INSTANCE;
    }
    private Map<String, Boolean> cache;

    public void clear(){
        if (cache != null){
            cache.clear();
            cache = null;
        }
    }

    public boolean contains(String key){
        if (cache == null || cache.isEmpty()){
            return false;
        }
        return cache.get(key) != null ? cache.get(key) : false;
    }

    public void put(String key, boolean value){
        if (cache == null){
            cache = new ConcurrentHashMap<>();
        }
        if (TextUtils.isEmpty(key)){
            return;
        }
        cache.put(key, value);
    }

}

/*
 * Keeps plugins in one static map keyed by name. Access is synchronized, so registration and
 * lookup can come from different threads. Registering a name again replaces the earlier plugin.
 */
package com.jalnoren.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称注册的应用内插件
 */
public class PluginRegistry {

    private static final Map<String, Object> PLUGINS = new HashMap<>();

    public static synchronized void register(String name, Object plugin) {
        PLUGINS.put(name, plugin);
    }

    /**
     * @return 已注册的插件，未注册时为 null
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getPlugin(String name) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // uses the result.
        return (T) PLUGINS.get(name);
    }
}

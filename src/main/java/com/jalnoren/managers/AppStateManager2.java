/*
 * Shared key-value record of app state, read to see how far the app got when something fails.
 * Every writer goes through the synchronized put: setState, the static record, setCrashTag and the
 * named helpers such as setGameState and onForeground. They all share one map, and get reads under
 * the same lock.
 */
package com.jalnoren.managers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用当前状态的记录（键值），出错时据此了解应用走到了哪一步
 */
public class AppStateManager2 {
    public static final AppStateManager2 INSTANCE = new AppStateManager2();
    /**
     * LinkedHashMap keeps first-insertion order. Writing an existing key, such as foreground on
     * each switch, updates its value without moving its position.
     */
    private final Map<String, String> states = new LinkedHashMap<>();

    public synchronized void put(String key, String value) {
        states.put(key, value);
    }

    /**
     * setState, setCrashTag and the static record are plain aliases of put, so they share one key
     * space and can overwrite each other's keys.
     */
    public void setState(String key, String value) {
        put(key, value);
    }

    public static void record(String key, String value) {
        INSTANCE.put(key, value);
    }

    /**
     * 出错报告里附带的标记
     */
    public void setCrashTag(String key, String value) {
        put(key, value);
    }

    public void setGameState(String state) {
        put("gameState", state);
    }

    public void onForeground() {
        put("foreground", "true");
    }

    public void onBackground() {
        put("foreground", "false");
    }

    public synchronized String get(String key) {
        return states.get(key);
    }

    /**
     * 当前电量百分比（0-100）
     */
    public int getBattery() {
        android.os.BatteryManager battery = (android.os.BatteryManager) com.ralbetec.jalnoren.base.BaseHelper2
                .getContext().getSystemService(android.content.Context.BATTERY_SERVICE);
        // With no BatteryManager service the result is 0, the same as an empty battery. Otherwise
        // the capacity property is returned as read.
        return battery == null ? 0 : battery.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}

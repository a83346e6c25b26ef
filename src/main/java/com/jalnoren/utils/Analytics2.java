/*
 * Sends app events two ways. The track methods record statistics through AnalysisManager, while
 * the others reach the game script through EngineCallbackManager, either as a named common
 * callback or as script text evaluated directly.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用事件：track 开头的为统计（一个事件带一个参数），logEvent、send 与 call 开头的交给游戏脚本
 */
public class Analytics2 {

    /**
     * @param eventId 事件
     * @param key     参数名
     * @param value   参数值
     */
    public static void trackEvent(String eventId, String key, String value) {
        LogUtil2.d("Analytics2 " + eventId + " " + key + "=" + value);
        // Only the value is recorded with the event; the key appears only in the debug log.
        AnalysisManager.recordEvent(eventId, value);
    }

    public static void trackEventDetail(String eventId, String key, String value) {
        trackEvent(eventId, key, value);
    }

    public static void trackEvent(String eventId, String value) {
        AnalysisManager.recordEvent(eventId, value);
    }

    /**
     * 游戏的事件，参数为 {key: value}
     */
    public static void logEvent(String eventId, String key, String value) {
        sendGameCallbackWithKey(eventId, key, value);
    }

    public static void sendEventWithParam(String eventId, String key, String value) {
        sendGameCallbackWithKey(eventId, key, value);
    }

    /**
     * 游戏的事件，不带参数
     */
    public static void sendEvent(String eventId) {
        // Sends an empty string as the callback argument.
        sendGameCallback(eventId, "");
    }

    /**
     * 回调游戏脚本：name 为回调名，callback 为参数
     */
    public static void sendGameCallback(String name, String callback) {
        EngineCallbackManager.commonCallback(name, callback);
    }

    /**
     * 调用游戏脚本的方法 method(params)；target 为脚本对象，为空时调用全局方法
     */
    public static void callMethod(String target, String method, String params) {
        // Example: target "game" with method "onPick" evaluates game.onPick(<params as JSON>),
        // while a null target calls onPick(...) globally.
        String function = target == null ? method : target + "." + method;
        EngineCallbackManager.evalScript(function + "(" + JsonUtil.toJson(params) + ")");
    }

    /**
     * 调用游戏脚本的方法 method(key, result)
     */
    public static void callKeyedMethod(String method, String key, String result) {
        // Both arguments are JSON-encoded and joined with a comma, giving method(<key>,<result>).
        EngineCallbackManager.evalScript(method + "(" + JsonUtil.toJson(key) + "," + JsonUtil.toJson(result) + ")");
    }

    /**
     * 回调游戏脚本，参数为 {key: callback}
     */
    public static void sendGameCallbackWithKey(String name, String key, String callback) {
        Map<String, String> params = new HashMap<>();
        // A one-entry map, so the script receives {key: callback} as JSON.
        params.put(key, callback);
        EngineCallbackManager.commonCallback(name, JsonUtil.toJson(params));
    }
}

package com.ralbetec.jalnoren.base.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 路由表：以 "scheme://组/动作?{JSON参数}" 的协议调用登记的动作，结果以 JSON 返回
 */
public class BBRoute {
    private static final String TAG = "BBRoute";
    /**
     * These result codes are written into every response's "code" field.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_PARAM_ERROR = 2;
    public static final int CODE_FORMAT_ERROR = 3;
    public static final int CODE_NOT_FOUND = 4;

    /**
     * Both collections are guarded by the BBRoute class lock, through the synchronized static
     * methods and the block in open.
     */
    private static final Map<String, BBRouteFunction> actions = new HashMap<>();
    private static final Set<String> ipcActions = new HashSet<>();

    /**
     * For example, group "game" with action "start" gives "game/start".
     */
    private static String key(String group, String action) {
        return group + "/" + action;
    }

    public static synchronized void addAction(String group, String action, BBRouteFunction function) {
        // A second registration for the same key replaces the first.
        actions.put(key(group, action), function);
    }

    /**
     * 可由其他进程调用的动作
     */
    public static synchronized void addIPCAction(String group, String action, BBRouteFunction function) {
        addAction(group, action, function);
        // The lock is reentrant, so calling addAction from here does not block. A later addAction
        // for the same key replaces the function but leaves the key in ipcActions.
        ipcActions.add(key(group, action));
    }

    public static synchronized boolean hasAction(String group, String action) {
        return actions.containsKey(key(group, action));
    }

    public static synchronized boolean isIPCAction(String group, String action) {
        return ipcActions.contains(key(group, action));
    }

    /**
     * 解析协议并执行动作
     *
     * @param platform 调用来源（游戏脚本为 1）
     * @param protocol scheme://组/动作?{JSON参数}
     * @return 结果的 JSON
     */
    public static String openProtocol(int platform, String protocol) {
        // open never returns null, so there is always a response to format.
        String result = open(platform, protocol).toJson();
        // 路由日志：第一行访问协议，第二行返回结果
        LogUtil.i("route", "访问协议:" + protocol + "\n返回结果:" + result);
        return result;
    }

    public static BBRouteResponse open(int platform, String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return getRequestFormatError();
        }
        int schemeEnd = protocol.indexOf("://");
        if (schemeEnd < 0) {
            return getRequestFormatError();
        }
        String rest = protocol.substring(schemeEnd + 3);
        String params = "";
        // Only the first '?' splits, so any later '?' stays in the parameter text.
        int query = rest.indexOf('?');
        if (query >= 0) {
            params = rest.substring(query + 1);
            rest = rest.substring(0, query);
        }
        int slash = rest.indexOf('/');
        // Rejects a missing slash, an empty group such as "/start" and an empty action such as
        // "game/". Any further slashes stay in the action, so "a/b/c" gives group "a" and action
        // "b/c".
        if (slash <= 0 || slash == rest.length() - 1) {
            return getRequestFormatError();
        }
        String group = rest.substring(0, slash);
        String action = rest.substring(slash + 1);
        // With no parameters, json stays null, and BBRouteRequest replaces it with an empty
        // object.
        JSONObject json = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                json = new JSONObject(params);
            } catch (JSONException e) {
                // Parameters that are present but not a JSON object give a format error instead of
                // running the action.
                return getRequestFormatError();
            }
        }
        BBRouteFunction function;
        // Only the lookup holds the lock, so a long-running action does not block registration or
        // other calls.
        synchronized (BBRoute.class) {
            function = actions.get(key(group, action));
        }
        if (function == null) {
            LogUtil.e(TAG, "no action " + key(group, action));
            return new BBRouteResponse(CODE_NOT_FOUND, "no action " + key(group, action), null);
        }
        try {
            BBRouteResponse response = function.invoke(new BBRouteRequest(platform, group, action, params, json));
            // An action that returns null counts as success with no data.
            return response == null ? getRequestSuccess() : response;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            // String.valueOf turns a null exception message into the text "null".
            return getRequestFailed(String.valueOf(e.getMessage()));
        }
    }

    public static BBRouteResponse getRequestSuccess() {
        return new BBRouteResponse(CODE_SUCCESS, "success", null);
    }

    public static BBRouteResponse getRequestSuccess(Object data) {
        return new BBRouteResponse(CODE_SUCCESS, "success", data);
    }

    public static BBRouteResponse getJsonResult(Object data) {
        // Same result as getRequestSuccess(data).
        return getRequestSuccess(data);
    }

    public static BBRouteResponse getRequestFailed(String msg) {
        return new BBRouteResponse(CODE_FAILED, msg, null);
    }

    public static BBRouteResponse getRequestParamError(String msg) {
        return new BBRouteResponse(CODE_PARAM_ERROR, msg, null);
    }

    public static BBRouteResponse getRequestFormatError() {
        return new BBRouteResponse(CODE_FORMAT_ERROR, "format error", null);
    }
}

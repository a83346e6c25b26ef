/*
 * Sends calls from the app into the game script. commonCallback wraps a name and its parameters
 * into a call to the script's BBPlatform.commonCallback, and evalScript hands any script to the
 * IEngine module registered as "SDK_Engine".
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.engine.template.IEngine;

/**
 * 应用到游戏脚本的回调：以回调名与参数调用脚本的公共回调函数
 */
public class EngineCallbackManager {
    private static final String ENGINE_MODULE = "SDK_Engine";

    public static void commonCallback(String name, String params) {
        // Both arguments go through JsonUtil.toJson, so they enter the script as JSON text rather
        // than as raw script code.
        evalScript("BBPlatform.commonCallback(" + JsonUtil.toJson(name) + "," + JsonUtil.toJson(params) + ")");
    }

    /**
     * 交给游戏引擎执行一段脚本
     */
    public static void evalScript(String script) {
        // Looked up on every call, so a module registered later is picked up.
        IEngine engine = BBModuleApi.getModule(ENGINE_MODULE, IEngine.class);
        if (engine == null) {
            // Without an engine, the script is logged and dropped, and callers get no error.
            LogUtil.e("EngineCallbackManager", "no engine for script " + script);
            return;
        }
        engine.evalString(script);
    }
}

/*
 * A single shared IEngine that keeps no state and forwards script text unchanged to the Cocos2dx
 * JavaScript bridge for evaluation.
 */
package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.jalnoren.engine.template.IEngine;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Cocos2dx 引擎的实现：脚本交给引擎的 JS 桥执行
 */
class Cocos2dxEngineImpl implements IEngine {
    private static final Cocos2dxEngineImpl instance = new Cocos2dxEngineImpl();

    static Cocos2dxEngineImpl getInstance() {
        return instance;
    }

    @Override
    public void evalString(String script) {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}

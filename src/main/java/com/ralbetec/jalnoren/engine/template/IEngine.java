/*
 * Lets the app hand a script string to the game engine to evaluate.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏引擎：应用交给游戏脚本的调用
 */
public interface IEngine {
    void evalString(String script);
}

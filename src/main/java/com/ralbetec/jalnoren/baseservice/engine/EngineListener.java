/*
 * Game engine event callbacks, all with empty defaults, so an implementer overrides only the ones
 * it needs; EngineManager calls the matching method on each registered listener.
 */
package com.ralbetec.jalnoren.baseservice.engine;

/**
 * 游戏引擎的事件：由游戏脚本经 EngineManager 通知，各方按需覆盖
 */
public interface EngineListener {
    default void onEngineStart() {
    }

    default void onGameLoaded() {
    }

    default void initHomePage() {
    }

    default void intoGame() {
    }

    default void goBackToHomePage() {
    }

    default void onGameStart() {
    }

    default void onGameCompleted() {
    }

    default void onGameExit() {
    }
}

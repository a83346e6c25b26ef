/*
 * Keeps the game's current scene, "home" or "game", and mirrors each change into AppStateManager2
 * under "paoScene". It also records a rating flag there.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.managers.AppStateManager2;

/**
 * 游戏侧所处的场景（首页、游戏中），由引擎的回调更新
 */
public class PaoPluginManager {
    public static final String SCENE_HOME = "home";
    public static final String SCENE_GAME = "game";
    /**
     * Empty until the first engine callback; volatile, so other threads see the latest scene.
     */
    private static volatile String scene = "";

    public static void onHomeInit() {
        setScene(SCENE_HOME);
    }

    public static void onIntoGame() {
        setScene(SCENE_GAME);
    }

    public static void onBackToHome() {
        setScene(SCENE_HOME);
    }

    /**
     * 用户已给出好评
     */
    public static void notifyRated() {
        AppStateManager2.INSTANCE.put("rated", "true");
    }

    private static void setScene(String value) {
        scene = value;
        AppStateManager2.INSTANCE.put("paoScene", value);
    }
}

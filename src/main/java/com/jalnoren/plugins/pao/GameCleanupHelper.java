/*
 * Runs after the startup overlay is gone: hides the splash screen, then records "startupView" as
 * "removed" in AppStateManager2.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.managers.SplashManager;

/**
 * 启动遮罩移除后的收尾：隐藏启动页并记入应用状态
 */
public class GameCleanupHelper {
    public static final GameCleanupHelper INSTANCE = new GameCleanupHelper();

    public void cleanup() {
        SplashManager.getInstance().hide();
        AppStateManager2.INSTANCE.put("startupView", "removed");
    }
}

/*
 * Routes two game actions: exit goes to EngineManager.onGameExit, and statistics go to
 * AiolosAnalysisManager.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

/**
 * 游戏经由插件层发起的动作
 */
public class PaoPluginHelper {

    /**
     * 游戏要求退出（回到宿主）：本应用独立运行，按游戏退出处理，交给引擎监听者（PluginBase 退出应用）
     */
    public static void exitGameForSuperApp() {
        EngineManager.onGameExit();
    }

    /**
     * 游戏的统计事件：type 为事件带的值的个数（1 只有事件，2 带 var2，3 带 var2 与 var3）
     */
    public static void sendEvent(int type, String eventId, String var2, String var3) {
        AiolosAnalysisManager manager = AiolosAnalysisManager.getInstance();
        // Any type other than 1 or 2, such as 0 or 4, takes the three-value branch and records
        // both var2 and var3.
        if (type == 1) {
            manager.recordEvent(eventId);
        } else if (type == 2) {
            manager.recordEvent(eventId, var2);
        } else {
            manager.recordEvent(eventId, var2, var3);
        }
    }
}

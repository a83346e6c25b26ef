package com.jalnoren.plugin.base;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 启动进程中 SDK 初始化之后的启动项：统计模块
 */
public class StartupInitializer {

    public static void init() {
        AnalysisManager.init();
    }
}

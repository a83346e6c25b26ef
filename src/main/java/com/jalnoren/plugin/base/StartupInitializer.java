/*
 * Registers the analytics module by calling AnalysisManager.init once during startup.
 */
package com.jalnoren.plugin.base;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * 启动进程中 SDK 初始化时的启动项：统计模块，在各组件的 afterSDKInit 记录事件之前注册
 */
public class StartupInitializer {

    public static void init() {
        AnalysisManager.init();
    }
}

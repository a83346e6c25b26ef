/*
 * Settings a module reads when it starts: app key, channel, debug flag and pre-init flag.
 */
package com.ralbetec.android.analysis.interfaces;

/**
 * 统计模块的配置：appkey、渠道、调试与预初始化
 */
public interface IAnalysisModuleConfig {
    String getAppKey();

    String getChannel();

    boolean isDebugMode();

    boolean isPreInit();
}

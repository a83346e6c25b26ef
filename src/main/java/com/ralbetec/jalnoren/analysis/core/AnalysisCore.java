/*
 * Provides the one shared AnalysisCore, created eagerly when the class loads, as the IAnalytics
 * implementation.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.base.analytics.IAnalytics;

/**
 * 统计核心模块的实现（单例）
 */
public class AnalysisCore implements IAnalytics {
    private static final AnalysisCore INSTANCE = new AnalysisCore();

    public static AnalysisCore getInstance() {
        return INSTANCE;
    }
}

package com.ralbetec.jalnoren.base.analytics;

/**
 * 统计核心模块的实现类型
 */
public interface IAnalytics {
}

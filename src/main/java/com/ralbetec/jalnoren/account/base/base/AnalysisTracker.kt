package com.ralbetec.jalnoren.account.base.base

/**
 * 账户的统计
 */
interface AnalysisTracker {
    /**
     * 默认实现
     */
    object Default : AnalysisTracker
}

/*
 * Declares a two-step timing hook; Default implements both steps as no-ops.
 */
package com.ralbetec.jalnoren.ds.base.base

interface IDebugTestUtil {
    /**
     * 开始性能检测时间
     */
    fun startPerformTime()

    /**
     * 输出性能时间
     */
    fun showPerformTime(log: String)

    object Default: IDebugTestUtil {
        override fun startPerformTime() {}
        override fun showPerformTime(log: String) {}
    }
}

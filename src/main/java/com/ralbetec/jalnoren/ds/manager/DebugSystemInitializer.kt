/*
 * Stamps the current time into DebugSystemConfig.launchTime each time prepare is called.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.DebugSystemConfig

/**
 * 每个调试进程启动时的准备：记下本次启动的时间，作为本次启动日志的起点
 */
object DebugSystemInitializer {

    fun prepare() {
        DebugSystemConfig.launchTime = System.currentTimeMillis()
    }
}

/*
 * Records each process start: load bumps the persisted launch count and writes a launch entry
 * carrying that count and the launch id to the log database. Every call counts as one more launch.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.database.LogDatabaseProvider
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.utils.DsSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 启动进程中加载调试模块：打开日志库，记一条“第N次启动应用”的启动日志
 */
object DebugModuleLoader {

    fun load() {
        val count = DsSettings.addLaunchCount()
        val entry = LogEntry.createLaunchLog(count, DebugSystemConfig.getLaunchId())
        // Only the insert runs on the IO dispatcher, so the caller never waits on the database;
        // the count and entry are made on the calling thread first.
        GlobalScope.launch(Dispatchers.IO) {
            LogDatabaseProvider.getDatabase().getLogDao().insert(entry)
        }
    }
}

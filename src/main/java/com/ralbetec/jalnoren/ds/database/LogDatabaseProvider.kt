/*
 * Opens one LogDatabase file named ds_log.db on first use and returns that instance to every later
 * caller.
 */
package com.ralbetec.jalnoren.ds.database

import androidx.room.Room
import com.ralbetec.jalnoren.base.BaseHelper2

/**
 * 调试日志数据库的唯一实例，第一次取用时打开
 */
object LogDatabaseProvider {
    private const val DB_NAME = "ds_log.db"

    @Volatile
    private var database: LogDatabase? = null

    @JvmStatic
    fun getDatabase(): LogDatabase {
        // Double-checked locking: the volatile read skips the lock once the database is set, and
        // the second null check inside synchronized stops two racing threads from both building a
        // database.
        return database ?: synchronized(this) {
            database ?: Room.databaseBuilder(BaseHelper2.getContext(), LogDatabase::class.java, DB_NAME)
                .build().also { database = it }
        }
    }
}

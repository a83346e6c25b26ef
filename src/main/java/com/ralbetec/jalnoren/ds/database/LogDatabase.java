/*
 * Room database declaration with a single entity, LogEntry, at schema version 1 without an
 * exported schema.
 */
package com.ralbetec.jalnoren.ds.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ralbetec.jalnoren.ds.database.dao.LogDao;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;

/**
 * 调试日志数据库；Room 按类名加载它的实现 LogDatabase_Impl
 */
@Database(entities = {LogEntry.class}, version = 1, exportSchema = false)
public abstract class LogDatabase extends RoomDatabase {

    // The only accessor for the log table's DAO.
    public abstract LogDao getLogDao();
}

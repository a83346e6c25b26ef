/*
 * Declares the operations on the log table. The only method with a body, queryByTs, is built on
 * queryRaw with a bound parameter.
 */
package com.ralbetec.jalnoren.ds.database.dao;

import androidx.room.Dao;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import java.util.List;

/**
 * 调试日志表 log 的访问接口，实现为 LogDaoImpl（Room 生成的形式）
 */
@Dao
public interface LogDao {

    long insert(LogEntry logs);

    List<Long> insertAll(LogEntry... logs);

    void delete(LogEntry... datas);

    void deleteAll();

    List<LogEntry> queryAll();

    List<LogEntry> queryByType(String type);

    List<LogEntry> queryByRouteUrl(String url);

    List<LogEntry> queryRaw(SupportSQLiteQuery sql);

    void updateNetData(String netId, long time, String type, String netData);

    /**
     * 时间不早于 ts 的日志（本次启动的日志）
     */
    default List<LogEntry> queryByTs(long ts) {
        // The ? placeholder binds ts rather than pasting it into the SQL; >= is inclusive, so ts
        // 1000 also returns a row whose time is exactly 1000.
        return queryRaw(new SimpleSQLiteQuery("SELECT * FROM log WHERE time >= ?", new Object[]{ts}));
    }
}

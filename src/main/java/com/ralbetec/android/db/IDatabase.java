/*
 * The operations one database offers to DatabaseManager and DBSupport. Each takes the entity
 * class, from which the table name and columns are derived, and passes the where clause and its
 * arguments as one varargs array with the clause first.
 */
package com.ralbetec.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.android.db.crud.DBSupport;

import java.util.List;

/**
 * 一个数据库的增删改查
 */
public interface IDatabase {
    boolean save(DBSupport item);

    void saveAll(List<? extends DBSupport> items);

    AsyncExecutor saveAllAsync(List<? extends DBSupport> items);

    int deleteAll(Class<?> cls, String... conditions);

    int updateAll(Class<?> cls, ContentValues values, String... conditions);

    int count(Class<?> cls);

    Cursor findBySQL(String sql, String... args);

    boolean isTableExist(String tableName);

    <T> List<T> find(Class<T> cls, String[] columns, String where, String[] args, String limit);

    /**
     * 异步任务：execute 后在后台执行
     */
    interface AsyncExecutor {
        void execute();
    }
}

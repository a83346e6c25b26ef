/*
 * Hooks called from SQLiteOpenHelper; onUpgrade gets only the version numbers, not the database.
 */
package com.ralbetec.android.db.table.port;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库创建与升级的回调
 */
public interface IDatabaseListener {
    void onCreate(SQLiteDatabase database);

    void onUpgrade(int oldVersion, int newVersion);
}

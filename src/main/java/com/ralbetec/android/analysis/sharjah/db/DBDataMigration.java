/*
 * Copies records from an older sharjah.db into the db_sharjah.db module when a file with the older
 * name exists in the app's database directory. dataMigration checks for the file and gets the
 * IDatabase for db_sharjah.db. For each of five tables it then reads all rows from the
 * SQLiteDatabase returned by SharjahDbHelper into entry objects and saves each non-empty list with
 * saveAllAsync. Each reader first looks its table up in sqlite_master and returns an empty list
 * when the database or table is absent. When a read fails partway, it returns the rows read so
 * far. The class is a lazily created singleton reached through getInstance.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;

import java.util.ArrayList;
import java.util.List;

//数据库数据迁移，旧版本数据库sharjah.db 升级到新版本数据库db_sharjah.db
public class DBDataMigration {
    /**
     * volatile, so the instance written inside the double-checked block in getInstance is seen
     * fully built by other threads.
     */
    private static volatile DBDataMigration dataMigration;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DBDataMigration() {
    }

    /**
     * 获取单例
     */
    public static synchronized DBDataMigration getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (dataMigration == null) {
            synchronized (DBDataMigration.class) {
                if (dataMigration == null) {
                    dataMigration = new DBDataMigration();
                }
            }
        }
        return dataMigration;
    }

    /**
     * 获取指定表所有记录的查询语句
     */
    private String getAllTableRecordInfoSqlStr(String tableName) {
        // Unfiltered select of every column and row. The table name is joined into the SQL as
        // given, and every shown caller passes a fixed table name.
        return "SELECT * FROM " + tableName;
    }

    private String getTableIsExists(String tableName) {
        //判断某张表是否存在
        String sqlStr = "select count(*)  as c FROM sqlite_master where type ='table' and name ='" + tableName + "'";
        return sqlStr;
    }

    /**
     * 判断某张表是否存在
     */
    private synchronized boolean tableIsExist(String tableName, SQLiteDatabase db) {
        // Starts as false, so a null database, an empty name or any query error all report the
        // table as absent.
        boolean result = false;
        if (db == null) {
            return result;
        }
        if (TextUtils.isEmpty(tableName)) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(getTableIsExists(tableName), null);
            // The count query returns one row: a value of 1 for an existing table gives true, and
            // 0 leaves the result false.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Suppresses lint's range warning for getColumnIndex, which returns -1 for a missing column;
     * the column reads below assume each named column exists.
     */
    @SuppressLint("Range")
    private synchronized List<UserBehaviorEntry> getUserBehaviorEntryList() {
        List<UserBehaviorEntry> dataList = new ArrayList();
        SQLiteDatabase db = SharjahDbHelper.getDatabase();
        if (db != null) {
            if (!tableIsExist("user_behavior", db)) {
                return dataList;
            }
            Cursor cursor = null;
            try {
                // Only this reader wraps its query in a transaction; it is marked successful after
                // the loop and ended in the finally block.
                db.beginTransaction();
                cursor = db.rawQuery(getAllTableRecordInfoSqlStr("user_behavior"), null);
                // moveToFirst returns false for an empty table, so the list comes back empty.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        UserBehaviorEntry entry = new UserBehaviorEntry();
                        // Maps the old columns sessionId, createDate and checkCode onto the entry,
                        // and stores the data column as the entry's JSON data.
                        entry.setSessionID(cursor.getString(cursor.getColumnIndex("sessionId")));
                        entry.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                        entry.setCheckCode(cursor.getString(cursor.getColumnIndex("checkCode")));
                        entry.setJsonData(cursor.getString(cursor.getColumnIndex("data")));
                        dataList.add(entry);
                    } while (cursor.moveToNext());
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The transaction is ended before the cursor is closed, including after an error.
                db.endTransaction();
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return dataList;
    }

    @SuppressLint("Range")
    private synchronized List<UserAudioEntry> getUserAudioEntryList() {
        List<UserAudioEntry> dataList = new ArrayList();
        SQLiteDatabase db = SharjahDbHelper.getDatabase();
        if (db != null) {
            if (!tableIsExist("user_audio", db)) {
                return dataList;
            }
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(getAllTableRecordInfoSqlStr("user_audio"), null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        UserAudioEntry entry = new UserAudioEntry();
                        // Maps seven columns per row onto UserAudioEntry.
                        entry.setAlbumID(cursor.getInt(cursor.getColumnIndex("AlbumID")));
                        entry.setAlbumName(cursor.getString(cursor.getColumnIndex("AlbumName")));
                        entry.setSubTitle(cursor.getString(cursor.getColumnIndex("SubTitle")));
                        entry.setCreateDay(cursor.getInt(cursor.getColumnIndex("CreateDay")));
                        entry.setImg(cursor.getString(cursor.getColumnIndex("Img")));
                        entry.setPlayCount(cursor.getInt(cursor.getColumnIndex("PlayCount")));
                        entry.setPlayTime(cursor.getLong(cursor.getColumnIndex("PlayTime")));
                        dataList.add(entry);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return dataList;
    }

    @SuppressLint("Range")
    private synchronized List<UserVideoEntry> getUserVideoEntryList() {
        List<UserVideoEntry> dataList = new ArrayList();
        SQLiteDatabase db = SharjahDbHelper.getDatabase();
        if (db != null) {
            if (!tableIsExist("user_video", db)) {
                return dataList;
            }
            Cursor cursor = null;
            // Reads the same column set as the audio table, plus PlayType, into UserVideoEntry.
            try {
                cursor = db.rawQuery(getAllTableRecordInfoSqlStr("user_video"), null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        UserVideoEntry entry = new UserVideoEntry();
                        entry.setCreateDay(cursor.getInt(cursor.getColumnIndex("CreateDay")));
                        entry.setAlbumID(cursor.getInt(cursor.getColumnIndex("AlbumID")));
                        entry.setAlbumName(cursor.getString(cursor.getColumnIndex("AlbumName")));
                        entry.setSubTitle(cursor.getString(cursor.getColumnIndex("SubTitle")));
                        entry.setImg(cursor.getString(cursor.getColumnIndex("Img")));
                        entry.setPlayTime(cursor.getLong(cursor.getColumnIndex("PlayTime")));
                        entry.setPlayCount(cursor.getInt(cursor.getColumnIndex("PlayCount")));
                        entry.setPlayType(cursor.getInt(cursor.getColumnIndex("PlayType")));
                        dataList.add(entry);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return dataList;
    }

    @SuppressLint("Range")
    private synchronized List<UserDistanceEntry> getUserDistanceEntryList() {
        List<UserDistanceEntry> dataList = new ArrayList();
        SQLiteDatabase db = SharjahDbHelper.getDatabase();
        if (db != null) {
            if (!tableIsExist("user_distance", db)) {
                return dataList;
            }
            Cursor cursor = null;
            // Each row holds only CreateDay and the two counters.
            try {
                cursor = db.rawQuery(getAllTableRecordInfoSqlStr("user_distance"), null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        UserDistanceEntry entry = new UserDistanceEntry();
                        entry.setCreateDay(cursor.getInt(cursor.getColumnIndex("CreateDay")));
                        entry.setDisReCheckCount(cursor.getInt(cursor.getColumnIndex("DisReCheckCount")));
                        entry.setDisReMaskCount(cursor.getInt(cursor.getColumnIndex("DisReMaskCount")));
                        dataList.add(entry);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return dataList;
    }

    @SuppressLint("Range")
    private synchronized List<UserUsageEntry> getUserUsageEntryList() {
        List<UserUsageEntry> dataList = new ArrayList();
        SQLiteDatabase db = SharjahDbHelper.getDatabase();
        if (db != null) {
            if (!tableIsExist("user_usage", db)) {
                return dataList;
            }
            Cursor cursor = null;
            // Each row holds only CreateDay, UsageTime and StartupCount.
            try {
                cursor = db.rawQuery(getAllTableRecordInfoSqlStr("user_usage"), null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        UserUsageEntry entry = new UserUsageEntry();
                        entry.setCreateDay(cursor.getInt(cursor.getColumnIndex("CreateDay")));
                        entry.setUsageTime(cursor.getLong(cursor.getColumnIndex("UsageTime")));
                        entry.setStartupCount(cursor.getInt(cursor.getColumnIndex("StartupCount")));
                        dataList.add(entry);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return dataList;
    }

    public void dataMigration() {
        // Existence is checked through the context's database path for the older file name; if no
        // such file exists, the method only logs.
        boolean isExists = ModuleManager.getContext().getDatabasePath("sharjah.db").exists();
        if (isExists) {
            Logger.printInfo("数据库数据迁移——TEST", "sharjah数据库存在，迁移数据中");
            // A null module for db_sharjah.db means no table is read or saved.
            IDatabase db = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (db != null) {
                // Tables are read in the order audio, behavior, distance, usage and video. Each
                // save is started with execute() only for a non-empty list, and its outcome is not
                // checked here.
                List<UserAudioEntry> userAudioEntryList = getUserAudioEntryList();
                if (userAudioEntryList != null && !userAudioEntryList.isEmpty()) {
                    db.saveAllAsync(userAudioEntryList).execute();
                }
                List<UserBehaviorEntry> userBehaviorEntryList = getUserBehaviorEntryList();
                if (userBehaviorEntryList != null && !userBehaviorEntryList.isEmpty()) {
                    db.saveAllAsync(userBehaviorEntryList).execute();
                }
                List<UserDistanceEntry> userDistanceEntryList = getUserDistanceEntryList();
                if (userDistanceEntryList != null && !userDistanceEntryList.isEmpty()) {
                    db.saveAllAsync(userDistanceEntryList).execute();
                }
                List<UserUsageEntry> userUsageEntryList = getUserUsageEntryList();
                if (userUsageEntryList != null && !userUsageEntryList.isEmpty()) {
                    db.saveAllAsync(userUsageEntryList).execute();
                }
                List<UserVideoEntry> userVideoEntryList = getUserVideoEntryList();
                if (userVideoEntryList != null && !userVideoEntryList.isEmpty()) {
                    db.saveAllAsync(userVideoEntryList).execute();
                }
            }
        } else {
            Logger.printInfo("数据库数据迁移——TEST", "sharjah数据库不存在，不用迁移数据");
        }
    }
}

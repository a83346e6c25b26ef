/*
 * Creates one SQLite database for the whole process, handed out by getInstance as a double-checked
 * singleton so every caller shares the same helper and its connection. onCreate builds three
 * tables when the file is first opened. The first holds ad statistics keyed by a text id with a
 * data column. The second holds reported error messages keyed by error_key. The third holds
 * downloads keyed by an integer task_id, with their type, url, package, size, time, referrer and
 * path.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The strategy layer's database: pending ad statistics, the error messages already reported, and the own ads' downloads. */
public class BaseDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ad_strategy.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_AD_STAT = "ad_stat";
    public static final String TABLE_AD_ERROR_STAT = "ad_error_stat";
    public static final String TABLE_DOWNLOAD = "ad_download";

    /**
     * It is volatile so the double-checked lock in getInstance never lets another thread see a
     * half-built helper.
     */
    private static volatile BaseDBHelper sInstance;

    private BaseDBHelper(Context context) {
        // The helper keeps only the application context, so the singleton never holds an activity
        // alive.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static BaseDBHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseDBHelper.class) {
                if (sInstance == null) {
                    sInstance = new BaseDBHelper(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_AD_STAT + " (id TEXT PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_AD_ERROR_STAT + " (error_key TEXT PRIMARY KEY, message TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (task_id INTEGER PRIMARY KEY, ad_type INTEGER, download_url TEXT,"
                + " package_name TEXT, size INTEGER, time TEXT, referrer TEXT, path TEXT)");
    }

    /**
     * The upgrade step is empty, so raising DB_VERSION alone changes no table; any schema change
     * has to be written here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

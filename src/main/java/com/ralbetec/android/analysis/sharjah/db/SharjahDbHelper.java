/*
 * Provides one shared, writable SQLite database file, "sharjah.db", at schema version 6, which is
 * built the first time it is needed. Callers use getDatabase(), which creates the single helper
 * from the application context and keeps the opened connection for later calls. Errors are printed
 * and give null instead of being thrown. onCreate builds five tables from SharjahConstants, and
 * onUpgrade drops two tables before running the same five create statements.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.analysis.sharjah.util.AppContextHolder;

public class SharjahDbHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase database;
    private static SharjahDbHelper instance;

    /**
     * A null result is not stored, so a later call tries to build the helper and open the database
     * again.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null && getInstance() != null) {
            try {
                database = getInstance().getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return database;

    }

    private static synchronized SharjahDbHelper getInstance() {
        if (instance == null) {
            synchronized (SharjahDbHelper.class) {
                if (instance == null) {
                    try {
                        instance = new SharjahDbHelper();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    private SharjahDbHelper() {
        // AppContextHolder must already hold a context when this first runs. If an exception is
        // thrown here, getInstance leaves instance null.
        super(AppContextHolder.getInstance().getApplicationContext(), "sharjah.db", null, 6);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            // All five statements share one try, so if one fails the rest are skipped and the
            // error is only printed.
            try {
                db.execSQL(SharjahConstants.CREATE_USER_BEHAVIOR_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_USAGE_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_VIDEO_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_AUDIO_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_DISTANCE_SQL);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db != null && newVersion > oldVersion) {
            try {
                // Dropping user_behavior removes its existing rows before the table is created
                // again.
                db.execSQL("drop table if exists page_infos");

                db.execSQL("drop table if exists user_behavior");

                db.execSQL(SharjahConstants.CREATE_USER_BEHAVIOR_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_USAGE_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_VIDEO_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_AUDIO_SQL);

                db.execSQL(SharjahConstants.CREATE_USER_DISTANCE_SQL);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}

/*
 * Wraps one table of the shared BaseDBHelper: exists looks a key up, and insert stores a key with
 * its message. Both methods lock the singleton, so they never run at once. A caller that checks
 * and then inserts still holds no lock between the two calls.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

/** The error messages already reported, by their key, so that each is sent once. */
public class AdErrorStatDao {
    private static volatile AdErrorStatDao sInstance;
    private final BaseDBHelper mHelper;

    private AdErrorStatDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    /**
     * Double-checked creation on a volatile field: only the first call's helper is kept, and later
     * helper arguments are ignored.
     */
    public static AdErrorStatDao getInstance(BaseDBHelper helper) {
        if (sInstance == null) {
            synchronized (AdErrorStatDao.class) {
                if (sInstance == null) {
                    sInstance = new AdErrorStatDao(helper);
                }
            }
        }
        return sInstance;
    }

    public synchronized boolean exists(String key) {
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_AD_ERROR_STAT, new String[]{"error_key"}, "error_key = ?", new String[]{key}, null, null, null)) {
            // True when at least one row has this key.
            return cursor.moveToFirst();
        }
    }

    public synchronized void insert(String key, String message) {
        ContentValues values = new ContentValues();
        values.put("error_key", key);
        values.put("message", message);
        // CONFLICT_IGNORE skips a row that breaks a table constraint instead of throwing, so where
        // the table keeps keys unique a repeated key leaves the first message.
        mHelper.getWritableDatabase().insertWithOnConflict(BaseDBHelper.TABLE_AD_ERROR_STAT, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}

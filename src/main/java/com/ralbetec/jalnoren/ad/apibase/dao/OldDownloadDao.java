/*
 * Reads every row of a download table from a separate database file into AdDownloadBean objects.
 * Callers check exists first, because openDatabase with OPEN_READONLY throws on a missing file and
 * queryAll does not catch it.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The downloads saved by the earlier own-ad module in its own database, read once to move them over. */
public class OldDownloadDao {
    static final String DB_NAME = "ad_download.db";
    static final String TABLE = "download";

    public static boolean exists(Context context) {
        return context.getDatabasePath(DB_NAME).exists();
    }

    public static List<AdDownloadBean> queryAll(Context context) {
        List<AdDownloadBean> list = new ArrayList<>();
        File file = context.getDatabasePath(DB_NAME);
        // The database and cursor are closed by try-with-resources even when a read throws; the
        // exception still reaches the caller.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(TABLE, new String[]{"task_id", "ad_type", "download_url", "package_name", "size", "time", "referrer", "path"},
                     null, null, null, null, null)) {
            // Columns are read by index, so their order must match the projection: index 0,
            // task_id, goes to downloadId, on through index 7, path. An empty table gives an empty
            // list.
            while (cursor.moveToNext()) {
                AdDownloadBean bean = new AdDownloadBean();
                bean.downloadId = cursor.getLong(0);
                bean.adType = cursor.getInt(1);
                bean.downloadUrl = cursor.getString(2);
                bean.packageName = cursor.getString(3);
                bean.size = cursor.getLong(4);
                bean.time = cursor.getString(5);
                bean.referrer = cursor.getString(6);
                bean.path = cursor.getString(7);
                list.add(bean);
            }
        }
        return list;
    }
}

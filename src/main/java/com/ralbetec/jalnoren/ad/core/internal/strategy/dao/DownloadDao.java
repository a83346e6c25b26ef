/*
 * Maps the download table of the shared BaseDBHelper to AdDownloadBean rows. Both public queries
 * go through the private query, which reads eight columns in a fixed order into one bean per row.
 * One insert records a newly started download from its parts, and the other saves a full bean and
 * replaces a clashing row. delete and update find rows by task id. Every public method locks the
 * singleton, which also covers query, since only locked methods call it.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.ArrayList;
import java.util.List;

/** The own ads' downloads, by the task id of the system's download manager. */
public class DownloadDao {
    private static volatile DownloadDao sInstance;
    private final BaseDBHelper mHelper;

    private DownloadDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    /**
     * Only the first call's helper is kept.
     */
    public static DownloadDao getInstance(BaseDBHelper helper) {
        if (sInstance == null) {
            synchronized (DownloadDao.class) {
                if (sInstance == null) {
                    sInstance = new DownloadDao(helper);
                }
            }
        }
        return sInstance;
    }

    public synchronized List<AdDownloadBean> queryAll() {
        return query(null, null);
    }

    public synchronized AdDownloadBean queryAdDownloadBean(int adType, String downloadUrl, String packageName) {
        // A row matches when its ad type is equal and either its URL or its package name is. With
        // several matches the first one read is returned, and without an ORDER BY that order is up
        // to SQLite.
        List<AdDownloadBean> list = query("ad_type = ? AND (download_url = ? OR package_name = ?)",
                new String[]{String.valueOf(adType), String.valueOf(downloadUrl), String.valueOf(packageName)});
        return list.isEmpty() ? null : list.get(0);
    }

    private List<AdDownloadBean> query(String selection, String[] args) {
        List<AdDownloadBean> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_DOWNLOAD,
                new String[]{"task_id", "ad_type", "download_url", "package_name", "size", "time", "referrer", "path"},
                selection, args, null, null, null)) {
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

    /** Saves a started download; returns its row id, -1 when it failed. */
    public synchronized long insert(int adType, String downloadUrl, long size, String time, String referrer, SystemDownloadBean systemDownloadBean) {
        ContentValues values = new ContentValues();
        values.put("ad_type", adType);
        values.put("download_url", downloadUrl);
        // The package name column takes the SystemDownloadBean's unique id, or null without a
        // bean; this insert sets neither task_id nor path.
        values.put("package_name", systemDownloadBean != null ? systemDownloadBean.getUniqueId() : null);
        values.put("size", size);
        values.put("time", time);
        values.put("referrer", referrer);
        return mHelper.getWritableDatabase().insert(BaseDBHelper.TABLE_DOWNLOAD, null, values);
    }

    public synchronized long insert(AdDownloadBean bean) {
        ContentValues values = new ContentValues();
        values.put("task_id", bean.downloadId);
        values.put("ad_type", bean.adType);
        values.put("download_url", bean.downloadUrl);
        values.put("package_name", bean.packageName);
        values.put("size", bean.size);
        values.put("time", bean.time);
        values.put("referrer", bean.referrer);
        values.put("path", bean.path);
        // Unlike the other insert, this one writes task_id and path, and CONFLICT_REPLACE swaps
        // out a row that clashes on a unique column.
        return mHelper.getWritableDatabase().insertWithOnConflict(BaseDBHelper.TABLE_DOWNLOAD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(int adType, long taskId) {
        // Both the ad type and the task id must match for a row to be removed.
        mHelper.getWritableDatabase().delete(BaseDBHelper.TABLE_DOWNLOAD, "ad_type = ? AND task_id = ?",
                new String[]{String.valueOf(adType), String.valueOf(taskId)});
    }

    public synchronized void updateAdDownloadBean(long taskId, ContentValues contentValues) {
        // Matches on task id alone, whatever the ad type; the keys in contentValues must be column
        // names of the table.
        mHelper.getWritableDatabase().update(BaseDBHelper.TABLE_DOWNLOAD, contentValues, "task_id = ?", new String[]{String.valueOf(taskId)});
    }
}

/*
 * Keeps each AdStatBean as one row, its id beside the whole bean as JSON, in a table of the shared
 * BaseDBHelper. Writes replace a clashing row, and reads parse every row back into beans. delete
 * removes one batch and clean removes all. Every method locks the singleton instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/** The batches of ad statistics not sent yet, each stored as its JSON under its id. */
public class AdStatDao {
    private static volatile AdStatDao sInstance;
    private final BaseDBHelper mHelper;

    private AdStatDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    /**
     * As with the other DAOs here, only the helper of the first call is kept.
     */
    public static AdStatDao getInstance(BaseDBHelper helper) {
        if (sInstance == null) {
            synchronized (AdStatDao.class) {
                if (sInstance == null) {
                    sInstance = new AdStatDao(helper);
                }
            }
        }
        return sInstance;
    }

    public synchronized void insertOrUpdate(AdStatBean adStatBean) {
        if (adStatBean == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", adStatBean.id);
        // The whole bean, lists included, becomes one JSON string, so any later change to its
        // fields must be saved again to reach the row.
        values.put("data", JsonUtil.toJson(adStatBean));
        // CONFLICT_REPLACE swaps out a row that clashes on a unique column, so saving the same
        // bean again updates its row where the table keeps id unique.
        mHelper.getWritableDatabase().insertWithOnConflict(BaseDBHelper.TABLE_AD_STAT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized boolean exists(String id) {
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_AD_STAT, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public synchronized int delete(AdStatBean adStatBean) {
        // Returns how many rows had the bean's id; 0 means none was stored.
        return mHelper.getWritableDatabase().delete(BaseDBHelper.TABLE_AD_STAT, "id = ?", new String[]{adStatBean.id});
    }

    public synchronized List<AdStatBean> queryAll() {
        List<AdStatBean> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_AD_STAT, new String[]{"data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // A row whose data JsonUtil turns into null is left out, so the result may hold
                // fewer beans than there are rows.
                AdStatBean bean = JsonUtil.fromJson(cursor.getString(0), AdStatBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public synchronized void clean() {
        // No where clause: every stored batch is removed.
        mHelper.getWritableDatabase().delete(BaseDBHelper.TABLE_AD_STAT, null, null);
    }
}

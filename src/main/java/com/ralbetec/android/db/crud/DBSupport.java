/*
 * Base class for entities: DBUtility turns the fields into columns, and save and updateAll go
 * through DatabaseManager's default database. baseObjId is the row id, set by find and by a
 * successful insert, and a positive value makes save update instead of insert. Without a default
 * database, save returns false and updateAll returns 0.
 */
package com.ralbetec.android.db.crud;

import android.content.ContentValues;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.util.DBUtility;
import com.ralbetec.android.db.util.Utils;

import java.lang.reflect.Field;

/**
 * 实体基类：记住自己的行号，save 时新行插入、已有行更新
 */
public class DBSupport {
    /**
     * getColumnFields stops before DBSupport, so this field never becomes a column; the row id
     * lives in the table's own id column.
     */
    transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void setBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        IDatabase database = DatabaseManager.getInstance().getDefaultDatabase();
        return database != null && database.save(this);
    }

    /**
     * 以本对象的列值更新满足条件的行（conditions[0] 为 where，其后为参数），返回更新行数
     */
    public int updateAll(String... conditions) {
        IDatabase database = DatabaseManager.getInstance().getDefaultDatabase();
        if (database == null) {
            return 0;
        }
        ContentValues values = toContentValues();
        return database.updateAll(getClass(), values, conditions);
    }

    /**
     * 字段值转成列值
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : DBUtility.getColumnFields(getClass())) {
                String column = Utils.changeCase(field.getName());
                Object value = field.get(this);
                // A null field is written as NULL explicitly, so updateAll also clears that
                // column. Booleans become 1 or 0, floats and doubles are stored as double, and
                // other numbers as long.
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}

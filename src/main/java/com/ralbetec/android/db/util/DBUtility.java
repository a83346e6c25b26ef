/*
 * Maps an entity class to its table. The table name is the class's simple name passed through
 * Utils.changeCase, and the columns are the fields getColumnFields accepts, each named with the
 * same case change. getCreateTableSQL combines both after a leading autoincrement id.
 * DatabaseManager, DBSupport and row reading all rely on these rules, so changing one changes how
 * existing tables and columns are found.
 */
package com.ralbetec.android.db.util;

import android.text.TextUtils;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类与表结构的对应：表名取类的简单名，列取可存的字段
 */
public class DBUtility {

    public static String getTableNameByClassName(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Keeps the part after the last dot: "a.b.User" gives "User", a name without dots is
        // returned whole, and an empty name gives null.
        int dot = className.lastIndexOf('.');
        return dot >= 0 ? className.substring(dot + 1) : className;
    }

    public static String getTableName(Class<?> cls) {
        return Utils.changeCase(getTableNameByClassName(cls.getName()));
    }

    /**
     * 可存的字段：实体及其父类（到 DBSupport 为止）中非 static、非 transient 的基本类型与字符串
     */
    public static List<Field> getColumnFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // Walks up the superclasses, subclass first, and stops before DBSupport or Object, so
        // fields of those base classes are never columns.
        for (Class<?> c = cls; c != null && c != DBSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of any type that getColumnType does not map, such as lists or dates, are
                // skipped without notice.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || getColumnType(field.getType()) == null) {
                    continue;
                }
                // Made accessible so that private fields can be read and written by reflection.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static String getColumnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        return null;
    }

    public static String getCreateTableSQL(Class<?> cls) {
        // Because of "if not exists", a table that is already present keeps its old columns, and
        // new fields are not added to it.
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(getTableName(cls)).append(" (id integer primary key autoincrement");
        for (Field field : getColumnFields(cls)) {
            sql.append(", ").append(Utils.changeCase(field.getName())).append(' ').append(getColumnType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                if (!column.nullable()) {
                    sql.append(" not null");
                }
                if (column.unique()) {
                    sql.append(" unique");
                }
            }
        }
        return sql.append(')').toString();
    }
}

/*
 * Keeps one SQLiteOpenHelper per database name, plus a default database that Query and DBSupport
 * use. initModule reads the module's properties from assets, opens or reuses the database named by
 * dbname and makes it the default, so the module initialised last wins. Tables are created lazily,
 * the first time a class is used against a Database. Calls made before any initModule return empty
 * lists, 0 or null instead of throwing.
 */
package com.ralbetec.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.db.util.DBUtility;
import com.ralbetec.android.db.util.Utils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据库模块表：按 assets 下的配置（&lt;配置名&gt;.properties：dbname、version）打开数据库，
 * 实体类的表在首次使用时按字段建立
 */
public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    /**
     * Keyed by dbname; a second module naming the same file shares the existing helper, and its
     * listener and version are ignored.
     */
    private final Map<String, Database> databases = new HashMap<>();
    private Database defaultDatabase;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Read and parse errors propagate: a missing asset throws an IOException and a non-numeric
     * version a NumberFormatException. The stream is closed either way.
     */
    public synchronized void initModule(String configName, IDatabaseListener listener) throws Exception {
        Context context = ModuleManager.getContext();
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open(configName + ".properties")) {
            config.load(in);
        }
        String dbName = config.getProperty("dbname");
        // The version defaults to 1; trim tolerates trailing spaces after the number.
        int version = Integer.parseInt(config.getProperty("version", "1").trim());
        Database database = databases.get(dbName);
        if (database == null) {
            database = new Database(context, dbName, version, listener);
            databases.put(dbName, database);
        }
        // Set even when the database was already registered, so re-initialising an earlier module
        // switches the default back to it.
        defaultDatabase = database;
    }

    public synchronized IDatabase getIDatabaseModule(String dbName) {
        return databases.get(dbName);
    }

    public synchronized IDatabase getDefaultDatabase() {
        return defaultDatabase;
    }

    /**
     * Without a default database nothing is deleted and 0 is returned; conditions hold the where
     * clause first, then its arguments.
     */
    public int deleteAll(Class<?> cls, String... conditions) {
        IDatabase database = getDefaultDatabase();
        return database == null ? 0 : database.deleteAll(cls, conditions);
    }

    public static Query where(String where, String... args) {
        return new Query(null).where(where, args);
    }

    public static Query select(String... columns) {
        return new Query(columns);
    }

    /**
     * 查询条件：列、where 与参数
     */
    public static class Query {
        private static final int SUBSECTION_SIZE = 500;
        private final String[] columns;
        private String where;
        private String[] args;

        Query(String[] columns) {
            this.columns = columns;
        }

        public Query where(String where, String... args) {
            // An empty where means no filter, and then the arguments are dropped as well, so no
            // values are bound without a clause.
            this.where = TextUtils.isEmpty(where) ? null : where;
            this.args = this.where == null || args == null || args.length == 0 ? null : args;
            return this;
        }

        public <T> List<T> find(Class<T> cls) {
            IDatabase database = getInstance().getDefaultDatabase();
            return database == null ? new ArrayList<>() : database.find(cls, columns, where, args, null);
        }

        public <T> T findFirst(Class<T> cls) {
            IDatabase database = getInstance().getDefaultDatabase();
            if (database == null) {
                return null;
            }
            // The limit "1", together with ordering by id, returns the matching row with the
            // smallest id.
            List<T> list = database.find(cls, columns, where, args, "1");
            return list.isEmpty() ? null : list.get(0);
        }

        /**
         * 分段读出全部行，每段交给一次 listener；没有行时以空表回调一次
         */
        public <T> void findAllForSubsection(Class<T> cls, QueryResultListener<T> listener) {
            IDatabase database = getInstance().getDefaultDatabase();
            if (database == null) {
                listener.onQueryResult(new ArrayList<>());
                return;
            }
            // Pages use SQLite's "offset,count" limit form; for example, 1200 rows give queries at
            // offsets 0, 500 and 1000 that return 500, 500 and 200, and the short last page ends
            // the loop.
            int offset = 0;
            while (true) {
                List<T> list = database.find(cls, columns, where, args, offset + "," + SUBSECTION_SIZE);
                // An empty page is reported only in the first round. Exactly 1000 rows give two
                // callbacks of 500 each; the third query returns nothing and stops the loop
                // without a callback.
                if (!list.isEmpty() || offset == 0) {
                    listener.onQueryResult(list);
                }
                if (list.size() < SUBSECTION_SIZE) {
                    return;
                }
                offset += SUBSECTION_SIZE;
            }
        }
    }

    /**
     * One helper per database file; every data method is synchronized on this instance, so calls
     * to one database run one at a time.
     */
    static class Database extends SQLiteOpenHelper implements IDatabase {
        private final IDatabaseListener listener;
        /**
         * Names of classes whose create statement has already run in this process. The set is not
         * persisted, so the statement runs again after a restart, which does no harm because of
         * "if not exists".
         */
        private final Set<String> createdTables = new HashSet<>();

        Database(Context context, String name, int version, IDatabaseListener listener) {
            super(context, name, null, version);
            this.listener = listener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (listener != null) {
                listener.onCreate(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (listener != null) {
                // Only the version numbers are forwarded; the SQLiteDatabase is not passed on.
                listener.onUpgrade(oldVersion, newVersion);
            }
        }

        /**
         * Passing null skips table creation, for raw SQL whose table is unknown.
         */
        private synchronized SQLiteDatabase db(Class<?> cls) {
            SQLiteDatabase db = getWritableDatabase();
            if (cls != null && !createdTables.contains(cls.getName())) {
                db.execSQL(DBUtility.getCreateTableSQL(cls));
                createdTables.add(cls.getName());
            }
            return db;
        }

        /**
         * Splits off the arguments that follow the clause; for example, {"age > ? and type = ?",
         * "18", "a"} gives args {"18", "a"}.
         */
        private static String[] whereArgs(String[] conditions) {
            if (conditions == null || conditions.length < 2) {
                return null;
            }
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            return args;
        }

        private static String whereClause(String[] conditions) {
            // An empty or missing first element means no filter, so deleteAll and updateAll with
            // no conditions touch every row.
            return conditions == null || conditions.length == 0 || TextUtils.isEmpty(conditions[0]) ? null : conditions[0];
        }

        @Override
        public synchronized boolean save(DBSupport item) {
            SQLiteDatabase db = db(item.getClass());
            String table = DBUtility.getTableName(item.getClass());
            ContentValues values = item.toContentValues();
            // A saved item is matched by its id column. If that row was deleted, update affects 0
            // rows and false is returned, without inserting the item again.
            if (item.isSaved()) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(item.getBaseObjId())}) > 0;
            }
            // insert returns -1 on failure, for example when a unique constraint is violated.
            // baseObjId then stays 0, so a later save tries to insert again.
            long id = db.insert(table, null, values);
            if (id > 0) {
                item.setBaseObjId(id);
            }
            return id > 0;
        }

        @Override
        public synchronized void saveAll(List<? extends DBSupport> items) {
            if (items == null || items.isEmpty()) {
                return;
            }
            SQLiteDatabase db = db(items.get(0).getClass());
            // One transaction wraps all the saves, and an exception from any of them rolls back
            // the whole batch. A failed insert only returns false, so it does not roll the batch
            // back.
            db.beginTransaction();
            try {
                for (DBSupport item : items) {
                    save(item);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public AsyncExecutor saveAllAsync(List<? extends DBSupport> items) {
            // The list is copied at call time, so later changes to it don't affect the batch; the
            // items themselves are shared and get their ids set on the worker thread.
            final List<DBSupport> copy = new ArrayList<>(items);
            return () -> {
                // Nothing runs until execute() is called. Each call makes a single-thread executor
                // and shuts it down once the task is queued, and the queued task still completes.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> saveAll(copy));
                executor.shutdown();
            };
        }

        @Override
        public synchronized int deleteAll(Class<?> cls, String... conditions) {
            return db(cls).delete(DBUtility.getTableName(cls), whereClause(conditions), whereArgs(conditions));
        }

        @Override
        public synchronized int updateAll(Class<?> cls, ContentValues values, String... conditions) {
            return db(cls).update(DBUtility.getTableName(cls), values, whereClause(conditions), whereArgs(conditions));
        }

        @Override
        public synchronized int count(Class<?> cls) {
            try (Cursor cursor = db(cls).rawQuery("select count(1) from " + DBUtility.getTableName(cls), null)) {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        }

        @Override
        public synchronized Cursor findBySQL(String sql, String... args) {
            return db(null).rawQuery(sql, args);
        }

        @Override
        public synchronized boolean isTableExist(String tableName) {
            try (Cursor cursor = db(null).rawQuery("select count(1) from sqlite_master where type = 'table' and name = ?", new String[]{Utils.changeCase(tableName)})) {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            }
        }

        @Override
        public synchronized <T> List<T> find(Class<T> cls, String[] columns, String where, String[] args, String limit) {
            List<T> result = new ArrayList<>();
            String[] queryColumns = null;
            // When columns are given, id is always put first so the returned items can carry their
            // row id; null columns select every column.
            if (columns != null && columns.length > 0) {
                queryColumns = new String[columns.length + 1];
                queryColumns[0] = "id";
                for (int i = 0; i < columns.length; i++) {
                    queryColumns[i + 1] = Utils.changeCase(columns[i]);
                }
            }
            try (Cursor cursor = db(cls).query(DBUtility.getTableName(cls), queryColumns, where, args, null, null, "id", limit)) {
                List<Field> fields = DBUtility.getColumnFields(cls);
                while (cursor.moveToNext()) {
                    T item = cls.getDeclaredConstructor().newInstance();
                    for (Field field : fields) {
                        // A field whose column was not selected or holds NULL keeps the value set
                        // by the no-argument constructor.
                        int index = cursor.getColumnIndex(Utils.changeCase(field.getName()));
                        if (index >= 0 && !cursor.isNull(index)) {
                            setField(item, field, cursor, index);
                        }
                    }
                    if (item instanceof DBSupport) {
                        ((DBSupport) item).setBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                    }
                    result.add(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }

        /**
         * Converts by the field's declared type; a type without a branch is left unset, and these
         * branches match the types that DBUtility.getColumnType accepts.
         */
        private static void setField(Object item, Field field, Cursor cursor, int index) throws IllegalAccessException {
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(item, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(item, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(item, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(item, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                // Byte values are read as int and narrowed; a boolean is true for any non-zero
                // stored value.
                field.set(item, (byte) cursor.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(item, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(item, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(item, cursor.getDouble(index));
            }
        }
    }
}

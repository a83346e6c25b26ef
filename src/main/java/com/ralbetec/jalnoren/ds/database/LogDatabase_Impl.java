/*
 * Provides the open helper, invalidation tracker, table clearing and DAO access that RoomDatabase
 * requires of LogDatabase. createOpenHelper wraps a RoomOpenHelper delegate that creates or drops
 * the single log table and records the opened database. createInvalidationTracker registers only
 * that table. getLogDao lazily creates one LogDaoImpl that is shared through a volatile field.
 */
package com.ralbetec.jalnoren.ds.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralbetec.jalnoren.ds.database.dao.LogDao;
import com.ralbetec.jalnoren.ds.database.dao.LogDaoImpl;

import java.util.HashMap;

/**
 * The implementation that Room's annotation processor would generate for LogDatabase (the build runs
 * no annotation processing). The table's columns are those that LogDaoImpl binds and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDatabase_Impl extends LogDatabase {
    private volatile LogDao _logDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The delegate's version 1 must equal the @Database version on LogDatabase, because Room
        // compares these when it opens an existing file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps creation idempotent; AUTOINCREMENT keeps SQLite from reusing
                // ids of deleted rows, and the INTEGER NOT NULL flag columns cannot hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT, `tag` TEXT, `subTags` TEXT, `msgs` TEXT, `isUnfold` INTEGER NOT NULL, `isDecryptionDisplay` INTEGER NOT NULL, `isFormatting` INTEGER NOT NULL, `netData` TEXT, `netId` TEXT, `routeUrl` TEXT, `routeValue` TEXT)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `log`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // onOpen stores the opened handle on the RoomDatabase and starts invalidation
                // tracking; without these, queries would lack the database handle and table-change
                // notifications would not be delivered.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "ds_log_v1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or view dependencies are declared (both maps are empty), and only log
        // is observed for changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "log");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside the RoomDatabase transaction, so endTransaction in finally
            // either commits it or rolls it back if execSQL throws.
            _db.execSQL("DELETE FROM `log`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public LogDao getLogDao() {
        // Fast path without locking; the volatile field makes a DAO built by another thread
        // visible here.
        if (_logDao != null) {
            return _logDao;
        }
        synchronized (this) {
            if (_logDao == null) {
                _logDao = new LogDaoImpl(this);
            }
            return _logDao;
        }
    }
}

/*
 * Stores and reads LogEntry rows in a SQLite table named log through Room. Each write (insert,
 * insertAll, delete, deleteAll, updateNetData) runs inside its own transaction that is marked
 * successful only after its statement finishes, so an exception rolls the change back. Each read
 * opens a cursor, builds a new LogEntry per row, and closes the cursor in a finally block. Column
 * names differ from the entity's property names: type and tag hold category and extra; isUnfold,
 * isDecryptionDisplay and isFormatting hold reported, enabled and visibleInConsole; routeUrl and
 * routeValue hold route and result. The constructor builds the adapters and statements once, and
 * the methods reuse them on every call.
 */
package com.ralbetec.jalnoren.ds.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDaoImpl implements LogDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for one LogEntry; insert and insertAll both use it.
  private final EntityInsertionAdapter<LogEntry> __insertionAdapterOfLogEntry;

  // Deletes one row matched by its id; delete runs it once per entry passed in.
  private final EntityDeletionOrUpdateAdapter<LogEntry> __deletionAdapterOfLogEntry;

  // Reusable compiled UPDATE, acquired and released on each updateNetData call.
  private final SharedSQLiteStatement __updateNetDataStatement;

  // Reusable compiled DELETE with no WHERE, acquired and released on each deleteAll call.
  private final SharedSQLiteStatement __deleteAllStatement;

  // The constructor only creates adapters and statements and runs no SQL, so the database must be
  // open only when a method is called.
  public LogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEntry = new EntityInsertionAdapter<LogEntry>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a logId of 0 into NULL, so a new entry left with id 0 is not stored
        // under the literal key 0. OR ABORT makes a constraint conflict, such as a duplicate id,
        // fail the statement with an exception.
        return "INSERT OR ABORT INTO `log` (`id`,`time`,`type`,`tag`,`subTags`,`msgs`,`isUnfold`,`isDecryptionDisplay`,`isFormatting`,`netData`,`netId`,`routeUrl`,`routeValue`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntry value) {
        // Bind positions 1 to 13 must follow the column order in createQuery; reordering one side
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getLogId());
        stmt.bindLong(2, value.getTimestamp());
        // Each nullable string is bound as SQL NULL when absent, so null is never passed to
        // bindString.
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtra());
        }
        if (value.getTagsJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTagsJson());
        }
        if (value.getMessages() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMessages());
        }
        // Booleans are stored as 1 or 0 in isUnfold, isDecryptionDisplay and isFormatting, and the
        // readers turn any nonzero value back into true.
        stmt.bindLong(7, value.getReported() ? 1L : 0L);
        stmt.bindLong(8, value.getEnabled() ? 1L : 0L);
        stmt.bindLong(9, value.getVisibleInConsole() ? 1L : 0L);
        if (value.getNetData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNetData());
        }
        if (value.getNetId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNetId());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(12);
        } else {
          // getRoute goes to routeUrl (12) and getResult to routeValue (13); the readers reverse
          // this by passing routeUrl to setRoute and routeValue to setResult.
          stmt.bindString(12, value.getRoute());
        }
        if (value.getResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getResult());
        }
      }
    };
    this.__deletionAdapterOfLogEntry = new EntityDeletionOrUpdateAdapter<LogEntry>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Only the id identifies the row, so the entry's other fields do not affect which row is
        // removed.
        return "DELETE FROM `log` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntry value) {
        stmt.bindLong(1, value.getLogId());
      }
    };
    this.__updateNetDataStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // netData is parameter 1 because SET comes before WHERE, so updateNetData binds netData
        // first even though it is the method's last argument.
        final String _query = "UPDATE log SET netData = ? WHERE netId = ? AND time = ? AND type = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in log is removed.
        final String _query = "DELETE FROM log";
        return _query;
      }
    };
  }

  // No type converters are needed: every bound field is an integer, long, boolean or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from a raw query's result are left unset.
  private LogEntry cursorToLog(final Cursor _cursor) {
    // Column indexes are looked up by name on every call because queryRaw calls this once per row.
    // A lookup returning -1 means the column is absent from the result. For example, SELECT id,
    // msgs FROM log yields entries with only logId and messages set.
    final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "time");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfExtra = CursorUtil.getColumnIndex(_cursor, "tag");
    final int _cursorIndexOfTagsJson = CursorUtil.getColumnIndex(_cursor, "subTags");
    final int _cursorIndexOfMessages = CursorUtil.getColumnIndex(_cursor, "msgs");
    final int _cursorIndexOfIsReported = CursorUtil.getColumnIndex(_cursor, "isUnfold");
    final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndex(_cursor, "isDecryptionDisplay");
    final int _cursorIndexOfIsVisibleInConsole = CursorUtil.getColumnIndex(_cursor, "isFormatting");
    final int _cursorIndexOfNetData = CursorUtil.getColumnIndex(_cursor, "netData");
    final int _cursorIndexOfNetId = CursorUtil.getColumnIndex(_cursor, "netId");
    final int _cursorIndexOfResult = CursorUtil.getColumnIndex(_cursor, "routeUrl");
    final int _cursorIndexOfRoute = CursorUtil.getColumnIndex(_cursor, "routeValue");
    final LogEntry _item = new LogEntry();
    if (_cursorIndexOfLogId != -1) {
      // The id is read as an int, while insert binds it as a long.
      _item.setLogId(_cursor.getInt(_cursorIndexOfLogId));
    }
    if (_cursorIndexOfTimestamp != -1) {
      _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
    }
    if (_cursorIndexOfCategory != -1) {
      final String _tmpCategory;
      if (_cursor.isNull(_cursorIndexOfCategory)) {
        _tmpCategory = null;
      } else {
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
      }
      _item.setCategory(_tmpCategory);
    }
    if (_cursorIndexOfExtra != -1) {
      final String _tmpExtra;
      if (_cursor.isNull(_cursorIndexOfExtra)) {
        _tmpExtra = null;
      } else {
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
      }
      _item.setExtra(_tmpExtra);
    }
    if (_cursorIndexOfTagsJson != -1) {
      final String _tmpTagsJson;
      if (_cursor.isNull(_cursorIndexOfTagsJson)) {
        _tmpTagsJson = null;
      } else {
        _tmpTagsJson = _cursor.getString(_cursorIndexOfTagsJson);
      }
      _item.setTagsJson(_tmpTagsJson);
    }
    if (_cursorIndexOfMessages != -1) {
      final String _tmpMessages;
      if (_cursor.isNull(_cursorIndexOfMessages)) {
        _tmpMessages = null;
      } else {
        _tmpMessages = _cursor.getString(_cursorIndexOfMessages);
      }
      _item.setMessages(_tmpMessages);
    }
    // Any nonzero stored value becomes true; for example, isUnfold = 1 gives setReported(true),
    // and 0 gives false.
    if (_cursorIndexOfIsReported != -1) {
      final boolean _tmpIsReported;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsReported);
      _tmpIsReported = _tmp != 0;
      _item.setReported(_tmpIsReported);
    }
    if (_cursorIndexOfIsEnabled != -1) {
      final boolean _tmpIsEnabled;
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabled);
      _tmpIsEnabled = _tmp_1 != 0;
      _item.setEnabled(_tmpIsEnabled);
    }
    if (_cursorIndexOfIsVisibleInConsole != -1) {
      final boolean _tmpIsVisibleInConsole;
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisibleInConsole);
      _tmpIsVisibleInConsole = _tmp_2 != 0;
      _item.setVisibleInConsole(_tmpIsVisibleInConsole);
    }
    if (_cursorIndexOfNetData != -1) {
      final String _tmpNetData;
      if (_cursor.isNull(_cursorIndexOfNetData)) {
        _tmpNetData = null;
      } else {
        _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
      }
      _item.setNetData(_tmpNetData);
    }
    if (_cursorIndexOfNetId != -1) {
      final String _tmpNetId;
      if (_cursor.isNull(_cursorIndexOfNetId)) {
        _tmpNetId = null;
      } else {
        _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
      }
      _item.setNetId(_tmpNetId);
    }
    // routeUrl fills route and routeValue fills result, mirroring bind positions 12 and 13 on
    // insert.
    if (_cursorIndexOfResult != -1) {
      final String _tmpResult;
      if (_cursor.isNull(_cursorIndexOfResult)) {
        _tmpResult = null;
      } else {
        _tmpResult = _cursor.getString(_cursorIndexOfResult);
      }
      _item.setRoute(_tmpResult);
    }
    if (_cursorIndexOfRoute != -1) {
      final String _tmpRoute;
      if (_cursor.isNull(_cursorIndexOfRoute)) {
        _tmpRoute = null;
      } else {
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
      }
      _item.setResult(_tmpRoute);
    }
    return _item;
  }

  @Override
  public long insert(final LogEntry logs) {
    // Room check that stops this blocking call from running inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. The insert runs inside the transaction opened just
      // above.
      final long _result = __insertionAdapterOfLogEntry.insertAndReturnId(logs);
      // Reached only if the insert did not throw. Without this call, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise; any exception
      // from the insert still propagates to the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It is released in the finally block so the next
    // deleteAll can reuse it.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not handed out again while
      // this call still uses it.
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<LogEntry> queryByRouteUrl(final String url) {
    final String _sql = "SELECT * FROM log WHERE routeUrl like ? || '%'";
    // Takes a pooled query object with room for one argument. It goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor is
    // closed before returning.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT *, every column must exist, so a missing column throws here instead of leaving
      // a field unset. The indexes are resolved once, before the row loop.
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfTagsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "subTags");
      final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "msgs");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnfold");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecryptionDisplay");
      final int _cursorIndexOfIsVisibleInConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "isFormatting");
      final int _cursorIndexOfNetData = CursorUtil.getColumnIndexOrThrow(_cursor, "netData");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "routeUrl");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "routeValue");
      // Presized to the row count, so an empty table returns an empty list, never null.
      final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
      // Each row becomes a new LogEntry, added in the order SQLite returns the rows; the query has
      // no ORDER BY.
      while(_cursor.moveToNext()) {
        final LogEntry _item;
        _item = new LogEntry();
        final int _tmpLogId;
        _tmpLogId = _cursor.getInt(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(_tmpExtra);
        final String _tmpTagsJson;
        if (_cursor.isNull(_cursorIndexOfTagsJson)) {
          _tmpTagsJson = null;
        } else {
          _tmpTagsJson = _cursor.getString(_cursorIndexOfTagsJson);
        }
        _item.setTagsJson(_tmpTagsJson);
        final String _tmpMessages;
        if (_cursor.isNull(_cursorIndexOfMessages)) {
          _tmpMessages = null;
        } else {
          _tmpMessages = _cursor.getString(_cursorIndexOfMessages);
        }
        _item.setMessages(_tmpMessages);
        final boolean _tmpIsReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp != 0;
        _item.setReported(_tmpIsReported);
        final boolean _tmpIsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp_1 != 0;
        _item.setEnabled(_tmpIsEnabled);
        final boolean _tmpIsVisibleInConsole;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisibleInConsole);
        _tmpIsVisibleInConsole = _tmp_2 != 0;
        _item.setVisibleInConsole(_tmpIsVisibleInConsole);
        final String _tmpNetData;
        if (_cursor.isNull(_cursorIndexOfNetData)) {
          _tmpNetData = null;
        } else {
          _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
        }
        _item.setNetData(_tmpNetData);
        final String _tmpNetId;
        if (_cursor.isNull(_cursorIndexOfNetId)) {
          _tmpNetId = null;
        } else {
          _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
        }
        _item.setNetId(_tmpNetId);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        // routeUrl fills route and routeValue fills result, the same pairing used on insert.
        _item.setRoute(_tmpResult);
        final String _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        }
        _item.setResult(_tmpRoute);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its query object returns to the pool, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogEntry> queryByType(final String type) {
    // Exact match on type. Because "= NULL" is never true in SQL, a null type returns an empty
    // list.
    final String _sql = "SELECT * FROM log WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfTagsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "subTags");
      final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "msgs");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnfold");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecryptionDisplay");
      final int _cursorIndexOfIsVisibleInConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "isFormatting");
      final int _cursorIndexOfNetData = CursorUtil.getColumnIndexOrThrow(_cursor, "netData");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "routeUrl");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "routeValue");
      // An empty result gives an empty list, not null.
      final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntry _item;
        _item = new LogEntry();
        final int _tmpLogId;
        _tmpLogId = _cursor.getInt(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(_tmpExtra);
        final String _tmpTagsJson;
        if (_cursor.isNull(_cursorIndexOfTagsJson)) {
          _tmpTagsJson = null;
        } else {
          _tmpTagsJson = _cursor.getString(_cursorIndexOfTagsJson);
        }
        _item.setTagsJson(_tmpTagsJson);
        final String _tmpMessages;
        if (_cursor.isNull(_cursorIndexOfMessages)) {
          _tmpMessages = null;
        } else {
          _tmpMessages = _cursor.getString(_cursorIndexOfMessages);
        }
        _item.setMessages(_tmpMessages);
        final boolean _tmpIsReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp != 0;
        _item.setReported(_tmpIsReported);
        final boolean _tmpIsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp_1 != 0;
        _item.setEnabled(_tmpIsEnabled);
        final boolean _tmpIsVisibleInConsole;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisibleInConsole);
        _tmpIsVisibleInConsole = _tmp_2 != 0;
        _item.setVisibleInConsole(_tmpIsVisibleInConsole);
        final String _tmpNetData;
        if (_cursor.isNull(_cursorIndexOfNetData)) {
          _tmpNetData = null;
        } else {
          _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
        }
        _item.setNetData(_tmpNetData);
        final String _tmpNetId;
        if (_cursor.isNull(_cursorIndexOfNetId)) {
          _tmpNetId = null;
        } else {
          _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
        }
        _item.setNetId(_tmpNetId);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setRoute(_tmpResult);
        final String _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        }
        _item.setResult(_tmpRoute);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogEntry> queryRaw(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // The caller's query runs as given, and its projection may omit columns because cursorToLog
    // skips any that are absent.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // Presized to the row count; a query with no rows yields an empty list.
      final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntry _item;
        // Column lookup happens inside cursorToLog for every row, unlike the fixed queries, which
        // resolve indexes once.
        _item = cursorToLog(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the caller's query object is not released by this method.
      _cursor.close();
    }
  }

  @Override
  public void delete(final LogEntry... datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based DELETE once per entry in one transaction, so either all of them take
      // effect or none do. An entry whose id is not in the table removes nothing, and an empty
      // argument list commits an empty transaction.
      __deletionAdapterOfLogEntry.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogEntry> queryAll() {
    // No WHERE and no ORDER BY: every row is returned, in whatever order SQLite produces.
    final String _sql = "SELECT * FROM log";
    // Zero bind arguments, since the query has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfTagsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "subTags");
      final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "msgs");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnfold");
      final int _cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDecryptionDisplay");
      final int _cursorIndexOfIsVisibleInConsole = CursorUtil.getColumnIndexOrThrow(_cursor, "isFormatting");
      final int _cursorIndexOfNetData = CursorUtil.getColumnIndexOrThrow(_cursor, "netData");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "routeUrl");
      final int _cursorIndexOfRoute = CursorUtil.getColumnIndexOrThrow(_cursor, "routeValue");
      // An empty table yields an empty list, not null.
      final List<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogEntry _item;
        _item = new LogEntry();
        final int _tmpLogId;
        _tmpLogId = _cursor.getInt(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(_tmpExtra);
        final String _tmpTagsJson;
        if (_cursor.isNull(_cursorIndexOfTagsJson)) {
          _tmpTagsJson = null;
        } else {
          _tmpTagsJson = _cursor.getString(_cursorIndexOfTagsJson);
        }
        _item.setTagsJson(_tmpTagsJson);
        final String _tmpMessages;
        if (_cursor.isNull(_cursorIndexOfMessages)) {
          _tmpMessages = null;
        } else {
          _tmpMessages = _cursor.getString(_cursorIndexOfMessages);
        }
        _item.setMessages(_tmpMessages);
        final boolean _tmpIsReported;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp != 0;
        _item.setReported(_tmpIsReported);
        final boolean _tmpIsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsEnabled);
        _tmpIsEnabled = _tmp_1 != 0;
        _item.setEnabled(_tmpIsEnabled);
        final boolean _tmpIsVisibleInConsole;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVisibleInConsole);
        _tmpIsVisibleInConsole = _tmp_2 != 0;
        _item.setVisibleInConsole(_tmpIsVisibleInConsole);
        final String _tmpNetData;
        if (_cursor.isNull(_cursorIndexOfNetData)) {
          _tmpNetData = null;
        } else {
          _tmpNetData = _cursor.getString(_cursorIndexOfNetData);
        }
        _item.setNetData(_tmpNetData);
        final String _tmpNetId;
        if (_cursor.isNull(_cursorIndexOfNetId)) {
          _tmpNetId = null;
        } else {
          _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
        }
        _item.setNetId(_tmpNetId);
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        _item.setRoute(_tmpResult);
        final String _tmpRoute;
        if (_cursor.isNull(_cursorIndexOfRoute)) {
          _tmpRoute = null;
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        }
        _item.setResult(_tmpRoute);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query object after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(final LogEntry... logs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowids in the same order as the logs passed in. All inserts share this
      // transaction, so a conflict on one entry rolls back those inserted earlier in the same
      // call.
      final List<Long> _result = __insertionAdapterOfLogEntry.insertAndReturnIdsList(logs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNetData(final String netId, final long time, final String type,
      final String netData) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding. Each call rebinds all four parameters, so no values carry over from
    // the previous use.
    final SupportSQLiteStatement _stmt = __updateNetDataStatement.acquire();
    int _argIndex = 1;
    // A null netData clears the column on every matched row.
    if (netData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, netData);
    }
    _argIndex = 2;
    // A null netId or type binds NULL, and "= NULL" never matches, so such a call updates no rows.
    if (netId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, netId);
    }
    _argIndex = 3;
    // The stored time must equal this value exactly for a row to match.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 4;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded. Several rows sharing netId, time and type all get the
      // new netData, and when none match, nothing changes and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement can be reused by the next
      // updateNetData call.
      __updateNetDataStatement.release(_stmt);
    }
  }
}

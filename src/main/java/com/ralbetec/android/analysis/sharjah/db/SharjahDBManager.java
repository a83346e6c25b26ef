/*
 * Stores, merges, queries and prunes analytics records in the "db_sharjah.db" module through the
 * shared DatabaseManager: user behavior events plus per-day usage, video, audio and distance
 * summaries. Behavior events pass through insertUserBehaviorInfoWithoutSave, which drops oversized
 * entries, merges an event into an already stored row with the same date, session, event code and
 * id, and stamps a check code over the JSON before the caller saves it. Readers rebuild behavior
 * entries from the stored jsondata column and remove rows whose JSON cannot be parsed. Every
 * public method is synchronized on the single instance, and most database failures are printed and
 * swallowed rather than thrown.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.util.AsyncTaskHelper;
import com.ralbetec.android.analysis.sharjah.util.DateUtil;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.db.util.DBUtility;
import com.ralbetec.android.db.util.Utils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.encrypt.StringCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SharjahDBManager {

    /**
     * Lazily created single instance; volatile so the unlocked null check in getInstance sees a
     * fully built object.
     */
    private static volatile SharjahDBManager instance;

    /**
     * Private so that the only way to obtain a manager is getInstance.
     */
    private SharjahDBManager() {
    }

    // Oversized entries are not written; a sample of the offending field is recorded instead
    private boolean isCanWrite(String eventCode, UserBehaviorEntry userBehaviorEntry) {
        // Stays empty for a null entry, which makes the size test below false and lets the caller
        // decide what to do with null.
        String jsonBehavior = "";
        if (userBehaviorEntry != null) {
            jsonBehavior = GsonUtils.toJson(userBehaviorEntry);
        }
        // The whole entry is measured as JSON; 80000 characters is the limit, so an entry of 80001
        // characters is refused even if no single field is large.
        if (!TextUtils.isEmpty(jsonBehavior) && (jsonBehavior.length() > 80000)) {
            String jsonValue = "";
            String jsonKey = "";

            // Each large field overwrites jsonKey and jsonValue, so when several fields exceed
            // 10000 characters the last one checked (pathData, then read, dataArgs, eventArg in
            // reverse order) is the one recorded. The 1000-character cut is always in range
            // because the field is longer than 10000.
            if (userBehaviorEntry.getEventArg() != null && userBehaviorEntry.getEventArg().toString().length() > 10000) {
                jsonValue = userBehaviorEntry.getEventArg().toString();
                jsonValue = jsonValue.substring(0, 1000);
                jsonKey = "eventArg";
            }
            if (userBehaviorEntry.getDataArgs() != null && userBehaviorEntry.getDataArgs().toString().length() > 10000) {
                jsonValue = userBehaviorEntry.getDataArgs().toString();
                jsonValue = jsonValue.substring(0, 1000);
                jsonKey = "dataArgs";
            }
            if (userBehaviorEntry.getRead() != null && userBehaviorEntry.getRead().toString().length() > 10000) {
                jsonValue = userBehaviorEntry.getRead().toString();
                jsonValue = jsonValue.substring(0, 1000);
                jsonKey = "read";
            }
            if (userBehaviorEntry.getPathData() != null && userBehaviorEntry.getPathData().toString().length() > 10000) {
                jsonValue = userBehaviorEntry.getPathData().toString();
                jsonValue = jsonValue.substring(0, 1000);
                jsonKey = "pathData";
            }
            // No single field passed 10000 characters, so the first 1000 characters of the whole
            // JSON are kept instead and jsonKey stays empty.
            if (TextUtils.isEmpty(jsonValue)) {
                jsonValue = jsonBehavior.substring(0, 1000);
            }
            // A single preference key is used, so each refused entry replaces the sample from the
            // previous one.
            PersistentCache.getDefault().putString("SP_Analysis_Value_Too_Long", eventCode + "_" + jsonKey + "_" + jsonValue);
            return false;
        }
        return true;
    }

    /**
     * The method is synchronized as well as using the inner class lock, so creation happens at
     * most once even though the returned instance is assigned inside the return statement.
     */
    public static synchronized SharjahDBManager getInstance() {
        if (instance == null) {
            synchronized (SharjahDBManager.class) {
                if (instance == null) {
                    return instance = new SharjahDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * The check code is StringCodec.encode over sessionID followed by createDate followed by the
     * JSON. For session "s1", createDate 100 and JSON {...} the encoded input is "s1100{...}". The
     * JSON is taken before the two setters run, so it reflects the entry as it was before
     * checkCode and jsonData were changed. The same object is returned, not a copy.
     */
    private UserBehaviorEntry fixUserBehaviorEntry(UserBehaviorEntry userBehaviorEntry) {
        if (userBehaviorEntry != null) {
            StringBuilder stringBuilder = new StringBuilder();
            String jsonEvent = GsonUtils.toJson(userBehaviorEntry);
            stringBuilder.append(userBehaviorEntry.getSessionID());
            stringBuilder.append(userBehaviorEntry.getCreateDate());
            stringBuilder.append(jsonEvent);
            String jsonCheckCode = StringCodec.encode(stringBuilder.toString());
            userBehaviorEntry.setCheckCode(jsonCheckCode);
            userBehaviorEntry.setJsonData(jsonEvent);
        }
        return userBehaviorEntry;
    }

    /**
     * Hands the delete to AsyncTaskHelper so the caller does not wait; the result is ignored and
     * onSuccess does nothing.
     */
    public void asynDeleteTransactionForUserBehaviorInfo(final List<UserBehaviorEntry> userBehaviorEntries) {
        AsyncTaskHelper.runAsync(new AsyncTaskHelper.BackgroundTask<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public Object doInBackground() throws Throwable {
                deleteTransactionForUserBehaviorInfo(userBehaviorEntries);
                return null;
            }
        });
    }

    /**
     * An empty or null sessionID removes every row of the given table, not just one session, so
     * callers must pass a real id to limit the delete.
     */
    public synchronized void deleteInfo(Class<?> className, String sessionID) {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                if (!TextUtils.isEmpty(sessionID)) {
                    iDatabase.deleteAll(className, "sessionId = ?", sessionID);
                } else {
                    iDatabase.deleteAll(className);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes behavior rows whose createDate is earlier than the start of today in milliseconds
     * and returns the value deleteAll gives; 0 comes back when the module is missing or the delete
     * throws.
     */
    public synchronized int deleteInvalidBehaviorData() {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                return iDatabase.deleteAll(UserBehaviorEntry.class, "createDate < ?", String.valueOf(DateUtil.getInstance().getTodayStartMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Rows are matched one by one on sessionId and createDate, so every stored row sharing both
     * values with an entry is removed, including different event codes from the same moment. A
     * null list throws inside the try and is only printed.
     */
    public synchronized void deleteTransactionForUserBehaviorInfo(List<UserBehaviorEntry> userBehaviorEntries) {

        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");

            if (iDatabase != null) {
                for (UserBehaviorEntry entry : userBehaviorEntries) {
                    iDatabase.deleteAll(UserBehaviorEntry.class, "sessionId = ? and createDate = ?", entry.getSessionID(), String.valueOf(entry.getCreateDate()));
                }

                // The success log is written after the loop, only when no delete threw.
                Logger.printInfo("bb_sharjah", "删除用户行为数据成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteUserReportEntry() {
        try {
            // The helper reset runs before the tables are cleared, and runs even when the database
            // module is unavailable.
            SharjahAssistHelper.resetCheckDevelopmentHistroyAlbumInfoMap();

            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");

            if (iDatabase != null) {
                // Clears the four per-day summary tables entirely; behavior events are left
                // untouched.
                iDatabase.deleteAll(UserUsageEntry.class);
                iDatabase.deleteAll(UserVideoEntry.class);
                iDatabase.deleteAll(UserAudioEntry.class);
                iDatabase.deleteAll(UserDistanceEntry.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the scheduling happens under the lock; the deletes run later inside the background
     * task.
     */
    public synchronized void deleteUserReportEntryOutsideSevenDay() {
        AsyncTaskHelper.runInBackground(new AsyncTaskHelper.BackgroundTask<Void>() {
            @Override
            public void onSuccess(Void unused) {

            }

            @Override
            public Void doInBackground() throws Throwable {
                try {
                    IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
                    if (iDatabase != null) {
                        // Rows are kept only when lastWeekDayInt <= createday <= todayInt, so both
                        // old days and days later than today are removed. With lastWeekDayInt L
                        // and todayInt T, a row with createday L-1 or T+1 is deleted, while L and
                        // T themselves stay.
                        int lastWeekDayInt = DateUtil.getInstance().getLastWeekDayInt();
                        int todayInt = DateUtil.getInstance().getTodayInt();
                        iDatabase.deleteAll(UserUsageEntry.class, "createday < ? or createday > ?", String.valueOf(lastWeekDayInt), String.valueOf(todayInt));
                        iDatabase.deleteAll(UserVideoEntry.class, "createday < ? or createday > ?", String.valueOf(lastWeekDayInt), String.valueOf(todayInt));
                        iDatabase.deleteAll(UserAudioEntry.class, "createday < ? or createday > ?", String.valueOf(lastWeekDayInt), String.valueOf(todayInt));
                        iDatabase.deleteAll(UserDistanceEntry.class, "createday < ? or createday > ?", String.valueOf(lastWeekDayInt), String.valueOf(todayInt));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * The table name is derived from the class name with the same conversion the query methods
     * use, and its existence is checked first so that count is never run against a missing table;
     * either a missing table or a missing module yields 0.
     */
    public synchronized int getTableRecordCountSqlStr(Class<?> className) {
        int recordCount = 0;
        String tableName = DBUtility.getTableNameByClassName(className.getName());
        tableName = Utils.changeCase(tableName);
        if (!tableIsExist(tableName)) {
            return recordCount;
        }
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase == null) {
            return recordCount;
        }
        recordCount = iDatabase.count(className);
        return recordCount;
    }

    public synchronized UserAudioEntry getUserAudioEntry(long createMillis, int albumId) {
        // LIKE with no wildcard characters behaves as a match on the whole value, so this finds
        // the row for the day of createMillis and the album id. Only the first match is returned;
        // null when none exist.
        List<UserAudioEntry> list = DatabaseManager.where("createday like ? and albumid like ?", String.valueOf(DateUtil.getInstance().getDateIntFromMillis(createMillis)), String.valueOf(albumId)).find(UserAudioEntry.class);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public synchronized List<UserAudioEntry> getUserAudioEntryList() {
        List<UserAudioEntry> list = new ArrayList<>();

        // An empty where clause loads every audio row; the copy into a fresh list means the caller
        // always gets a non-null, modifiable list, empty when nothing is stored.
        List<UserAudioEntry> list2 = DatabaseManager.where("").find(UserAudioEntry.class);
        if (list2 != null && !list2.isEmpty()) {
            list.addAll(list2);
        }
        return list;
    }

    public synchronized List<UserAudioEntry> getUserAudioEntryOrderByPlayCount(int fromDay, int toDay) {
        List<UserAudioEntry> returnList = new ArrayList<>();
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase != null) {
            String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(UserAudioEntry.class.getName()));
            // Play counts are summed per album over the inclusive day range, albums with a total
            // of 0 are dropped, and the ten largest totals are kept. For album 7 with rows of
            // playcount 3 and 5 inside the range, TotalPlayCount is 8. Columns other than the sum
            // come from one row of the group chosen by SQLite, so name, image, day and play time
            // are those of a single day, not totals.
            String sqlStr = "SELECT *, sum(playcount) as TotalPlayCount FROM " + tableName
                    + " where createday >= ? and createday <= ?"
                    + " group by albumid"
                    + " having TotalPlayCount > 0"
                    + " order by TotalPlayCount desc"
                    + " limit 0,10";
            Cursor cursor = null;
            try {
                cursor = iDatabase.findBySQL(sqlStr, String.valueOf(fromDay), String.valueOf(toDay));
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String albumName = cursor.getString(cursor.getColumnIndex("albumname"));
                        String img = cursor.getString(cursor.getColumnIndex("img"));
                        // Rows without a name or image are skipped after the limit is applied, so
                        // fewer than ten entries can come back even when more albums qualify.
                        if (!TextUtils.isEmpty(albumName) && !TextUtils.isEmpty(img)) {
                            UserAudioEntry userAudioEntry = new UserAudioEntry();
                            userAudioEntry.setAlbumName(albumName);
                            userAudioEntry.setImg(img);
                            userAudioEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex("createday")));
                            userAudioEntry.setAlbumID(cursor.getInt(cursor.getColumnIndex("albumid")));
                            userAudioEntry.setSubTitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                            userAudioEntry.setPlayTime(cursor.getLong(cursor.getColumnIndex("playtime")));
                            userAudioEntry.setPlayCount(cursor.getInt(cursor.getColumnIndex("TotalPlayCount")));
                            returnList.add(userAudioEntry);
                        }

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    // The cursor is closed in finally so a failure while reading columns does not
                    // leak it; the partly filled list is still returned.
                    cursor.close();
                }
            }
        }
        return returnList;
    }

    public synchronized void getUserBehaviorEntryListForSubsection(QueryResultListener queryResultListener) {
        // Rows arrive from findAllForSubsection through the inner listener; whether that happens
        // on this thread or later is decided by that method, so the outer lock does not
        // necessarily cover the callback.
        DatabaseManager.where("").findAllForSubsection(UserBehaviorEntry.class, new QueryResultListener<UserBehaviorEntry>() {
            @Override
            public void onQueryResult(List<UserBehaviorEntry> list) {
                List<UserBehaviorEntry> returnList = new ArrayList<>();
                List<UserBehaviorEntry> tempList = new ArrayList<>();
                //判断list是否为空
                if (list != null && !list.isEmpty()) {
                    tempList.addAll(list);
                }
                if (!tempList.isEmpty()) {
                    UserBehaviorEntry entry;
                    Iterator<UserBehaviorEntry> it = tempList.iterator();
                    while (it.hasNext()) {
                        entry = it.next();
                        // The returned entries are rebuilt from each row's jsondata, not from the
                        // row's own columns, so fields only held in columns are lost except
                        // serverTime, which is copied below. Rows with empty jsondata are left in
                        // the table and silently skipped.
                        if (entry != null) {
                            //取出jsondata字段
                            String jsonData = entry.getJsonData();
                            //是否有效无效则清掉
                            if (!TextUtils.isEmpty(jsonData)) {
                                try {
                                    //序列话json
                                    UserBehaviorEntry userBehaviorEntry2 = GsonUtils.fromJson(jsonData, UserBehaviorEntry.class);
                                    if (userBehaviorEntry2 != null) {
                                        Logger.printMessage("userBehaviorEntry 2 :" + userBehaviorEntry2.toString());
                                        //服务端返回serverTime字段不为空则同步serverTime
                                        String jsonServerTime = entry.getServerTime();
                                        // The column value wins over the value inside the JSON
                                        // whenever it is non-empty, because
                                        // updateServerTimeForUserBehaviorInfo changes only the
                                        // column.
                                        if (!TextUtils.isEmpty(jsonServerTime) && !jsonServerTime.equals(userBehaviorEntry2.getServerTime())) {
                                            userBehaviorEntry2.setServerTime(jsonServerTime);
                                        }
                                        //有效集合
                                        returnList.add(userBehaviorEntry2);
                                    }
                                } catch (Exception e) {
                                    try {
                                        // A row whose JSON cannot be parsed is deleted by matching
                                        // its jsondata, so any other rows holding the identical
                                        // text are removed too; a failure here is only printed and
                                        // the loop continues.
                                        DatabaseManager.getInstance().deleteAll(UserBehaviorEntry.class, "jsondata = ?", jsonData);
                                    } catch (Exception de) {
                                        de.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // The callback receives a list even when nothing was stored or every row was
                // invalid; a null listener just drops the result.
                if (queryResultListener != null) {  //回调
                    queryResultListener.onQueryResult(returnList);
                }
            }
        });
    }

    public synchronized UserDistanceEntry getUserDistanceEntry() {
        // Looks up today's distance row by its day number; the first match is returned, or null
        // when today has no row yet.
        List<UserDistanceEntry> list = DatabaseManager.where("createday like ?", String.valueOf(DateUtil.getInstance().getTodayInt())).find(UserDistanceEntry.class);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public synchronized List<UserDistanceEntry> getUserDistanceEntryList() {
        List<UserDistanceEntry> list = new ArrayList<>();
        // Returns all distance rows in a new list, never null.
        List<UserDistanceEntry> list2 = DatabaseManager.where("").find(UserDistanceEntry.class);

        if (list2 != null && !list2.isEmpty()) {
            list.addAll(list2);
        }
        return list;
    }

    public synchronized UserUsageEntry getUserUsageEntry() {
        // Looks up today's usage row; only the first match is used, so duplicate rows for one day
        // are ignored here.
        List<UserUsageEntry> list = DatabaseManager.where("createday like ?", String.valueOf(DateUtil.getInstance().getTodayInt())).find(UserUsageEntry.class);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public synchronized List<UserUsageEntry> getUserUsageEntryList() {
        List<UserUsageEntry> list = new ArrayList<>();
        // Returns all usage rows in a new list, never null.
        List<UserUsageEntry> list2 = DatabaseManager.where("").find(UserUsageEntry.class);
        if (list2 != null && !list2.isEmpty()) {
            list.addAll(list2);
        }
        return list;
    }

    public synchronized UserVideoEntry getUserVideoEntry(int playType, long createMillis, int albumId) {
        // Matches play type, the day of createMillis and the album id; only the first of any
        // matching rows is returned, and null when none exist.
        List<UserVideoEntry> list = DatabaseManager.where("playtype like ? and createday like ? and albumid like ?", String.valueOf(playType), String.valueOf(DateUtil.getInstance().getDateIntFromMillis(createMillis)), String.valueOf(albumId)).find(UserVideoEntry.class);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public synchronized List<UserVideoEntry> getUserVideoEntryList(int playType) {
        List<UserVideoEntry> list = new ArrayList<>();
        // Unlike the other list getters this one is filtered by play type; the result is a new
        // list, empty when no rows match.
        List<UserVideoEntry> list2 = DatabaseManager.where("playtype like ?", String.valueOf(playType)).find(UserVideoEntry.class);
        if (list2 != null && !list2.isEmpty()) {
            list.addAll(list2);
        }
        return list;
    }

    public synchronized List<UserVideoEntry> getUserVideoEntryListOrderByPlayTime(int fromDay, int toDay) {
        List<UserVideoEntry> returnList = new ArrayList<>();
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase != null) {
            String tableName = Utils.changeCase(DBUtility.getTableNameByClassName(UserVideoEntry.class.getName()));
            // Same ranking as the audio query but summing play time and only over rows with
            // playtype 0. The play count copied into each entry comes from one row of the group,
            // while the play time is the group total; with rows of 40 and 20 seconds for one album
            // in range, TotalPlayTime is 60.
            String sqlStr = "SELECT *, sum(playtime) as TotalPlayTime FROM " + tableName
                    + " where playtype = 0 and createday >= ? and createday <= ?"
                    + " group by albumid"
                    + " having TotalPlayTime > 0"
                    + " order by TotalPlayTime desc"
                    + " limit 0,10";
            Cursor cursor = null;
            try {
                cursor = iDatabase.findBySQL(sqlStr, String.valueOf(fromDay), String.valueOf(toDay));
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String albumName = cursor.getString(cursor.getColumnIndex("albumname"));
                        String img = cursor.getString(cursor.getColumnIndex("img"));
                        // Entries lacking a name or image are dropped after the top ten are
                        // chosen, so the list can be shorter than ten.
                        if (!TextUtils.isEmpty(albumName) && !TextUtils.isEmpty(img)) {
                            UserVideoEntry userVideoEntry = new UserVideoEntry();
                            userVideoEntry.setAlbumName(albumName);
                            userVideoEntry.setImg(img);
                            userVideoEntry.setCreateDay(cursor.getInt(cursor.getColumnIndex("createday")));
                            userVideoEntry.setAlbumID(cursor.getInt(cursor.getColumnIndex("albumid")));
                            userVideoEntry.setSubTitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                            userVideoEntry.setPlayCount(cursor.getInt(cursor.getColumnIndex("playcount")));
                            userVideoEntry.setPlayTime(cursor.getLong(cursor.getColumnIndex("TotalPlayTime")));
                            returnList.add(userVideoEntry);
                        }

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return returnList;
    }

    /**
     * Each entry is prepared without saving, so oversized or failed entries come back null and are
     * skipped. The result is assigned to DBSupport, which compiles only because UserBehaviorEntry
     * is a DBSupport.
     */
    public synchronized void insertTransactionForUserBehaviorInfo(List<UserBehaviorEntry> userBehaviorEntries) {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase == null) {
                return;
            }
            if (userBehaviorEntries != null && !userBehaviorEntries.isEmpty()) {
                List<DBSupport> saveItems = new ArrayList<>();
                DBSupport dbSupport;
                for (UserBehaviorEntry userBehaviorEntry : userBehaviorEntries) {
                    dbSupport = insertUserBehaviorInfoWithoutSave(userBehaviorEntry);
                    if (dbSupport != null) {
                        saveItems.add(dbSupport);
                        // saved in batches of four
                        if (saveItems.size() >= 4) {
                            iDatabase.saveAll(saveItems);
                            saveItems.clear();
                        }
                    }
                }
                if (saveItems.size() > 0) {
                    iDatabase.saveAll(saveItems);
                    saveItems.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void insertUserBehaviorInfo(UserBehaviorEntry userBehaviorEntry) {
        if (userBehaviorEntry == null) {
            return;
        }
        IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
        if (iDatabase == null) {
            return;
        }
        // The merge or preparation happens first; a null result means the entry was refused or
        // failed, and nothing is saved.
        DBSupport dbSupport = insertUserBehaviorInfoWithoutSave(userBehaviorEntry);
        if (dbSupport != null) {
            dbSupport.save();
        }
    }

    /**
     * Returns the row to save without writing it: null for a null, oversized or failing entry; the
     * stored row with merged JSON when a duplicate exists; otherwise the input entry with jsonData
     * and checkCode filled in.
     */
    public synchronized UserBehaviorEntry insertUserBehaviorInfoWithoutSave(UserBehaviorEntry userBehaviorEntry) {
        if (userBehaviorEntry == null) {
            return null;
        }
        try {
            String eventCode = userBehaviorEntry.getEventCode();
            String sharjahID = userBehaviorEntry.getSharjahId();
            if (!isCanWrite(eventCode, userBehaviorEntry)) {
                return null;
            }
            // Duplicate detection needs both an event code and an id; when either is empty the
            // entry is always treated as new, even if an identical row exists.
            if (!TextUtils.isEmpty(eventCode) && !TextUtils.isEmpty(sharjahID)) {
                // The lookup loads only these five columns, and the returned row object is what is
                // later saved, so its check code, JSON and server time are filled in before it is
                // returned.
                UserBehaviorEntry existUserBehaviorEntry = DatabaseManager.select("createdate", "sessionid", "eventcode", "sharjahid", "jsondata")
                        .where("createdate =? and sessionid =? and eventcode=? and sharjahid=?", String.valueOf(userBehaviorEntry.getCreateDate()), userBehaviorEntry.getSessionID(), eventCode, sharjahID)
                        .findFirst(UserBehaviorEntry.class);
                if (existUserBehaviorEntry != null) {
                    Logger.infof("bb_sharjah", "需要更新有重复的数据的值");
                    // Three outcomes follow: parseable stored JSON is merged with the new entry;
                    // stored JSON that is empty or fails to parse is replaced by the new entry's
                    // JSON. In all three the stored row's server time becomes the new entry's
                    // value, even when that value is null.
                    String jsonData = existUserBehaviorEntry.getJsonData();
                    if (!TextUtils.isEmpty(jsonData)) {
                        StringBuilder builder;
                        UserBehaviorEntry UserBehaviorEntry2 = null;
                        try {
                            UserBehaviorEntry2 = GsonUtils.fromJson(jsonData, UserBehaviorEntry.class);
                        } catch (Exception e) {
                            try {
                                // The unparseable row is deleted here, yet control continues to
                                // the replacement branch below, which still returns that row for
                                // saving.
                                DatabaseManager.getInstance().deleteAll(UserBehaviorEntry.class, "jsondata = ?", jsonData);
                            } catch (Exception de) {
                                de.printStackTrace();
                            }
                        }
                        if (UserBehaviorEntry2 != null) {
                            UserReadEntry newReadEntry = userBehaviorEntry.getRead();
                            // Missing read seconds count as "0" on either side. With 30 stored and
                            // 12 new the result is "42". A value that is not an integer makes
                            // Integer.valueOf throw, the outer catch prints it, and the method
                            // returns null, so nothing is saved.
                            String jsonRead = "0";
                            String newString = "0";
                            if (UserBehaviorEntry2.getRead() != null && !TextUtils.isEmpty(UserBehaviorEntry2.getRead().getReadSecond())) {
                                jsonRead = UserBehaviorEntry2.getRead().getReadSecond();
                            }
                            if (newReadEntry != null) {
                                if (!TextUtils.isEmpty(newReadEntry.getReadSecond())) {
                                    newString = newReadEntry.getReadSecond();
                                }
                                newReadEntry.setReadSecond(String.valueOf((Integer.valueOf(jsonRead).intValue()) + (Integer.valueOf(newString).intValue())));
                                // The caller's read object is updated in place and then shared
                                // with the merged entry. When the new entry has no read object the
                                // stored read value is kept unchanged.
                                UserBehaviorEntry2.setRead(newReadEntry);
                            }
                            Map<String, String> oldArgs;
                            Map<String, String> newArgs;
                            // Only a non-empty new argument map changes anything. Keys already
                            // stored keep their old values and new keys are added, so old {a:1}
                            // with new {a:2, b:3} gives {a:1, b:3}. If the stored entry has no
                            // argument holder or no map, the new map is used as it is.
                            if (userBehaviorEntry.getEventArg() != null && userBehaviorEntry.getEventArg().getArgs() != null) {
                                newArgs = userBehaviorEntry.getEventArg().getArgs();
                                if (newArgs != null) {
                                    if (!newArgs.isEmpty()) {
                                        if (UserBehaviorEntry2.getEventArg() != null) {
                                            if (UserBehaviorEntry2.getEventArg().getArgs() != null) {
                                                oldArgs = UserBehaviorEntry2.getEventArg().getArgs();
                                                if (oldArgs == null) {
                                                    oldArgs = new HashMap<>();
                                                }
                                                if (oldArgs.isEmpty()) {
                                                    oldArgs.putAll((Map<? extends String, ? extends String>) newArgs);
                                                } else {//把newArgs中的值，如果oldArgs没有相对应的key的话，则添加到oldArgs中
                                                    for (Map.Entry<String, String> newArgsEntry : newArgs.entrySet()) {
                                                        if (!oldArgs.containsKey(newArgsEntry.getKey())) {
                                                            oldArgs.put(newArgsEntry.getKey(), newArgsEntry.getValue());
                                                        }
                                                    }
                                                }
                                                EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                                eventArgsEntry.setArgs(oldArgs);
                                                UserBehaviorEntry2.setEventArg(eventArgsEntry);
                                            } else {
                                                EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                                eventArgsEntry.setArgs(newArgs);
                                                UserBehaviorEntry2.setEventArg(eventArgsEntry);
                                            }
                                        } else {
                                            EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                            eventArgsEntry.setArgs(newArgs);
                                            UserBehaviorEntry2.setEventArg(eventArgsEntry);
                                        }
                                    }
                                }
                            }
                            // The check code is rebuilt over the merged JSON with the same
                            // sessionID, createDate and JSON order as fixUserBehaviorEntry, so it
                            // matches the stored jsondata.
                            String fixJsonData = GsonUtils.toJson(UserBehaviorEntry2);
                            builder = new StringBuilder();
                            builder.append(UserBehaviorEntry2.getSessionID());
                            builder.append(UserBehaviorEntry2.getCreateDate());
                            builder.append(fixJsonData);
                            existUserBehaviorEntry.setCheckCode(StringCodec.encode(builder.toString()));
                            existUserBehaviorEntry.setJsonData(fixJsonData);
                            existUserBehaviorEntry.setServerTime(userBehaviorEntry.getServerTime());
                            return existUserBehaviorEntry;
                        }
                        // Reached when the stored JSON could not be parsed: the new entry's JSON
                        // replaces it on the existing row, with a matching check code.
                        StringBuilder stringBuilder = new StringBuilder();
                        String fixJsonData = GsonUtils.toJson(userBehaviorEntry);
                        stringBuilder.append(userBehaviorEntry.getSessionID());
                        stringBuilder.append(userBehaviorEntry.getCreateDate());
                        stringBuilder.append(fixJsonData);
                        existUserBehaviorEntry.setCheckCode(StringCodec.encode(stringBuilder.toString()));
                        existUserBehaviorEntry.setJsonData(fixJsonData);
                        existUserBehaviorEntry.setServerTime(userBehaviorEntry.getServerTime());
                        return existUserBehaviorEntry;
                    }
                    // Reached when the stored row had empty JSON; it is filled from the new entry
                    // exactly as in the branch above.
                    StringBuilder sb2 = new StringBuilder();
                    String json = GsonUtils.toJson(userBehaviorEntry);
                    sb2.append(userBehaviorEntry.getSessionID());
                    sb2.append(userBehaviorEntry.getCreateDate());
                    sb2.append(json);
                    existUserBehaviorEntry.setCheckCode(StringCodec.encode(sb2.toString()));
                    existUserBehaviorEntry.setJsonData(json);
                    existUserBehaviorEntry.setServerTime(userBehaviorEntry.getServerTime());
                    return existUserBehaviorEntry;
                }
                return fixUserBehaviorEntry(userBehaviorEntry);
            }
            // No duplicate check is possible without an event code and id, so the entry is
            // prepared as a new row.
            Logger.infof("bb_sharjah", "插入用户数据");
            return fixUserBehaviorEntry(userBehaviorEntry);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public synchronized int queryDBAllTableRecord() {
        int resultCount = 0;
        // Only the behavior table is counted, so the total is that table's row count, or 0 if it
        // is missing.
        for (Class<?> cls : new Class[]{UserBehaviorEntry.class}) {
            resultCount += getTableRecordCountSqlStr(cls);
        }
        return resultCount;
    }

    public synchronized boolean tableIsExist(String tableName) {
        boolean result = false;
        // An empty name or a missing database module both give false without querying.
        if (!TextUtils.isEmpty(tableName)) {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                result = iDatabase.isTableExist(tableName);
                return result;
            }
        }
        return result;
    }

    public synchronized void updateServerTimeForUserBehaviorInfo(String serverTime) {
        try {
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseModule("db_sharjah.db");
            if (iDatabase != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("servertime", serverTime);
                // Every row whose servertime differs from the new value is rewritten, leaving
                // matching rows alone. Under SQL comparison rules a row whose servertime is NULL
                // does not satisfy != and keeps its NULL. Only the column changes; the JSON copy
                // is synced on read by getUserBehaviorEntryListForSubsection.
                iDatabase.updateAll(UserBehaviorEntry.class, contentValues, "servertime !=? ", serverTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

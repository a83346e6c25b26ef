/*
 * Inserts a route log, reads it back by route URL and checks that each field survives the round
 * trip. It then inserts a launch log, an app log and an ad log and runs the queries the log list
 * uses: raw LIKE filters on the type alone or on type, tags and messages, a timestamp cut-off, and
 * a type match. Every DAO call goes through onIo, which waits on a single-thread executor, so the
 * calls run one after another in test order. The test ends by deleting all rows.
 */
package com.ralbetec.jalnoren.ds.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.ralbetec.jalnoren.ds.database.dao.LogDao;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The debug log database (Room, LogDatabase_Impl written by hand) as the log list uses it. Room
 * refuses the main thread, so each call runs on a worker, as the program's own calls do. One test:
 * the database stays open for the test's whole JVM, as in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LogDatabaseTest {

    /**
     * A single worker thread, so each call sees the writes of the calls before it.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    private <T> T onIo(Callable<T> call) throws Exception {
        // get() blocks until the call finishes and rethrows any failure wrapped in an
        // ExecutionException.
        return io.submit(call).get();
    }

    @Test
    public void logsAreStoredReadBackAndFilteredAsTheLogListAsks() throws Exception {
        LogDao dao = LogDatabaseProvider.getDatabase().getLogDao();
        LogEntry entry = LogEntry.createLog("BBRoute", Arrays.asList("route"),
                new Object[]{"访问协议:jalnoren://game/start?{}\n返回结果:{\"code\":0}"});
        // insert returns the new row's id, which is later compared with getLogId.
        long id = onIo(() -> dao.insert(entry));

        List<LogEntry> routes = onIo(() -> dao.queryByRouteUrl("jalnoren://game"));
        assertEquals(1, routes.size());
        LogEntry read = routes.get(0);
        assertEquals(id, read.getLogId());
        assertEquals(LogEntry.LogType.ROUTE_LOG, read.getCategory());
        assertEquals(entry.getRoute(), read.getRoute());
        assertEquals(entry.getResult(), read.getResult());
        // parseTags gives the first tag followed by the extra tags, in order.
        assertEquals(Arrays.asList("BBRoute", "route"), read.parseTags());
        assertEquals(entry.getTimestamp(), read.getTimestamp());

        // the log list's queries: by type, by tag or message, this launch
        LogEntry launch = LogEntry.createLaunchLog(3, 1000L);
        LogEntry app = LogEntry.createLog("Pay", null, new Object[]{"paid"});
        LogEntry ad = LogEntry.createLog("Banner", Arrays.asList("AD"), new Object[]{"shown"});
        // The app log is sixty seconds after the first entry and the ad log shares its time, so
        // queryByTs from that time returns just those two.
        app.setTimestamp(entry.getTimestamp() + 60_000L);
        ad.setTimestamp(app.getTimestamp());
        onIo(() -> dao.insertAll(launch, app, ad));

        // the fragment's type-only label: the type column alone
        List<LogEntry> launches = onIo(() -> dao.queryRaw(new SimpleSQLiteQuery(
                " SELECT * FROM log  WHERE type like ?", new Object[]{"%启动日志%"})));
        assertEquals(1, launches.size());
        // getMessages returns the launch text for launch number 3 as a plain string.
        assertEquals("第3次启动应用", launches.get(0).getMessages());
        // a searched label: type, tags or messages
        String pattern = "%Pay%";
        List<LogEntry> tagged = onIo(() -> dao.queryRaw(new SimpleSQLiteQuery(
                " SELECT * FROM log  WHERE type like ? or tag like ? or subTags like ? or msgs like ?",
                new Object[]{pattern, pattern, pattern, pattern})));
        // Only the app log carries Pay, as its tag, so exactly one row matches the four LIKE
        // columns.
        assertEquals(1, tagged.size());
        assertEquals(LogEntry.LogType.APP_LOG, tagged.get(0).getCategory());
        // this launch: logs not older than the launch time
        assertEquals(2, onIo(() -> dao.queryByTs(app.getTimestamp())).size());
        // The ad log, tagged AD, comes back with the AD_LOG category.
        assertEquals(LogEntry.LogType.AD_LOG, onIo(() -> dao.queryByType(LogEntry.LogType.AD_LOG)).get(0).getCategory());

        // deleteAll returns nothing, so the lambda returns null to fit Callable.
        onIo(() -> {
            dao.deleteAll();
            return null;
        });
        // dao::queryAll serves as the Callable; the table is empty after deleteAll.
        assertTrue(onIo(dao::queryAll).isEmpty());
    }
}

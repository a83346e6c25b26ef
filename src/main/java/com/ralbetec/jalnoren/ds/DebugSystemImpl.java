/*
 * One shared instance acts as the debug module, the app's log sink and the network logging
 * listener. Registered pages go into the shared page list held by DebugSystemConfig, and ad groups
 * go into a local list; both are read back as copies under the instance lock. App log lines and
 * network records become LogEntry rows, which are written to the log database on one background
 * thread in the order they were submitted. The debug logger keeps its own in-memory list of text.
 */
package com.ralbetec.jalnoren.ds;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingListener;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging;
import com.ralbetec.jalnoren.ds.base.ad.AdGroupData;
import com.ralbetec.jalnoren.ds.base.base.DebugComponent;
import com.ralbetec.jalnoren.ds.base.base.DebugModule;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.database.LogDatabaseProvider;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 调试系统的模块实现：各插件登记的调试页面放进 DebugSystemConfig 的页面列表，另存广告调试条目；
 * 应用的日志（LogUtil 的去向）和网络请求（NetLoggingInterceptor 的监听）写入日志库，由日志列表展示
 */
public class DebugSystemImpl implements DebugModule, LogUtil.LogProxy, ILoggingListener {
    public static final DebugSystemImpl INSTANCE = new DebugSystemImpl();

    private final List<AdGroupData> items = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    /**
     * A single worker thread runs all database work in order. As long as onStart is called before
     * onEnd, a request's update therefore runs after its insert.
     */
    private final Executor logWriter = Executors.newSingleThreadExecutor();

    private final DebugLogger logger = new DebugLogger() {
        @Override
        public void log(String text) {
            // The logs list has its own lock, separate from the instance lock used for pages and
            // items, so logging never waits on registration.
            synchronized (logs) {
                logs.add(text);
            }
            // 经 LogUtil 打印，并由 log(priority, tag, message) 写入日志库
            LogUtil.d("DebugSystem", text);
        }

        @Override
        public void close() {
            synchronized (logs) {
                // close only empties the stored text; the logger stays usable and accepts new
                // lines afterwards.
                logs.clear();
            }
        }
    };

    private DebugSystemImpl() {
    }

    @Override
    public synchronized void addPage(DebugPage page) {
        // 同一页面只登记一次
        List<DebugComponent> pageItems = DebugSystemConfig.INSTANCE.getPageItems();
        // DebugPage itself does not override equals, so unless a subclass does, this is an
        // identity check. Two separate instances with the same title are then both kept.
        if (!pageItems.contains(page)) {
            pageItems.add(page);
        }
    }

    @Override
    public synchronized void registerItem(AdGroupData item) {
        items.add(item);
    }

    /**
     * The shared list holds any DebugComponent, so it is filtered by type. A new list is built on
     * each call.
     */
    @Override
    public synchronized List<DebugPage> getPages() {
        List<DebugPage> pages = new ArrayList<>();
        for (DebugComponent item : DebugSystemConfig.INSTANCE.getPageItems()) {
            if (item instanceof DebugPage) {
                pages.add((DebugPage) item);
            }
        }
        return pages;
    }

    @Override
    public synchronized List<AdGroupData> getItems() {
        // A copy is returned so callers can iterate over it while other threads register items.
        return new ArrayList<>(items);
    }

    @Override
    public DebugLogger getLogger() {
        return logger;
    }

    /**
     * 应用的一条日志：标签为 addTags 的各标签以 "|" 相连，第一个作标签、其余作子标签，LogEntry 按它们分类
     */
    @Override
    public void log(int priority, String tag, String message) {
        // For the tag "Ad|Splash|Load", the entry gets the tag "Ad" and the sub-tags ["Splash",
        // "Load"]. A tag without "|" gives an empty sub-tag list, and a null tag becomes the text
        // "null". priority is not stored.
        List<String> tags = Arrays.asList(String.valueOf(tag).split("\\|"));
        insert(LogEntry.createLog(tags.get(0), tags.subList(1, tags.size()), new Object[]{message}));
    }

    /**
     * 一次请求开始时记一条网络日志，结束时补上它的结果；同一次请求的记录对象相同，以它作请求标识
     */
    @Override
    public void onStart(NetLogging logging) {
        // The entry is built from the record as it stands when the request starts; its final state
        // is written later by onEnd.
        insert(LogEntry.createNetLog(netId(logging), logging));
    }

    @Override
    public void onEnd(NetLogging logging) {
        // The record is serialised on the caller's thread, so the JSON reflects it at the moment
        // the request ended, not when the writer thread runs.
        String netData = JsonUtil.toJson(logging);
        // Finds the row by the same identity-based id that onStart used, and replaces its
        // timestamp and network data.
        logWriter.execute(() -> LogDatabaseProvider.getDatabase().getLogDao()
                .updateNetData(netId(logging), logging.getTimestamp(), LogEntry.LogType.NETWORK_LOG, netData));
    }

    private static String netId(NetLogging logging) {
        // identityHashCode stays the same for one object, which links its onStart and onEnd calls
        // without a map of open requests.
        return String.valueOf(System.identityHashCode(logging));
    }

    private void insert(LogEntry entry) {
        logWriter.execute(() -> LogDatabaseProvider.getDatabase().getLogDao().insert(entry));
    }

    /**
     * Returns a snapshot copy taken under the same lock that the writes use.
     */
    public List<String> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }
}

package com.ralbetec.jalnoren.ds;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.ad.AdGroupData;
import com.ralbetec.jalnoren.ds.base.base.DebugComponent;
import com.ralbetec.jalnoren.ds.base.base.DebugModule;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.database.LogDatabaseProvider;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 调试系统的模块实现：各插件登记的调试页面放进 DebugSystemConfig 的页面列表，另存广告调试条目；
 * 调试日志写入日志库，由日志列表展示
 */
public class DebugSystemImpl implements DebugModule {
    public static final DebugSystemImpl INSTANCE = new DebugSystemImpl();

    private final List<AdGroupData> items = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final Executor logWriter = Executors.newSingleThreadExecutor();

    private final DebugLogger logger = new DebugLogger() {
        @Override
        public void log(String text) {
            synchronized (logs) {
                logs.add(text);
            }
            LogUtil.d("DebugSystem", text);
            LogEntry entry = LogEntry.createLog("DebugSystem", null, new Object[]{text});
            logWriter.execute(() -> LogDatabaseProvider.getDatabase().getLogDao().insert(entry));
        }

        @Override
        public void close() {
            synchronized (logs) {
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
        if (!pageItems.contains(page)) {
            pageItems.add(page);
        }
    }

    @Override
    public synchronized void registerItem(AdGroupData item) {
        items.add(item);
    }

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
        return new ArrayList<>(items);
    }

    @Override
    public DebugLogger getLogger() {
        return logger;
    }

    public List<String> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }
}

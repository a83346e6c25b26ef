package com.ralbetec.jalnoren.ds;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.ad.AdGroupData;
import com.ralbetec.jalnoren.ds.base.base.DebugModule;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试系统的模块实现：保存各插件登记的调试页面、广告调试条目和调试日志
 */
public class DebugSystemImpl implements DebugModule {
    public static final DebugSystemImpl INSTANCE = new DebugSystemImpl();

    private final List<DebugPage> pages = new ArrayList<>();
    private final List<AdGroupData> items = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();

    private final DebugLogger logger = new DebugLogger() {
        @Override
        public void log(String text) {
            synchronized (logs) {
                logs.add(text);
            }
            LogUtil.d("DebugSystem", text);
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
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    @Override
    public synchronized void registerItem(AdGroupData item) {
        items.add(item);
    }

    @Override
    public synchronized List<DebugPage> getPages() {
        return new ArrayList<>(pages);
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

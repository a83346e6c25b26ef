/*
 * The contract through which plugins register debug pages and ad groups and get a debug logger,
 * together with a built-in no-op implementation. registerPage only delegates to addPage, so
 * implementations provide just addPage. DefaultDebugModule discards everything that is registered,
 * returns immutable empty lists and hands out a logger that ignores every call. This lets callers
 * use the module without null checks.
 */
package com.ralbetec.jalnoren.ds.base.base;

import com.ralbetec.jalnoren.ds.base.ad.AdGroupData;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;

import java.util.Collections;
import java.util.List;

/**
 * 调试模块接口：各插件向调试系统登记调试页面、广告调试条目，并通过它写调试日志
 */
public interface DebugModule {

    void addPage(DebugPage page);

    default void registerPage(DebugPage page) {
        addPage(page);
    }

    void registerItem(AdGroupData item);

    List<DebugPage> getPages();

    List<AdGroupData> getItems();

    DebugLogger getLogger();

    /**
     * 调试日志
     */
    interface DebugLogger {
        void log(String text);

        void close();
    }

    /**
     * 调试系统未注册时（非调试包）使用的空实现，登记的内容被丢弃
     */
    final class DefaultDebugModule implements DebugModule {
        public static final DefaultDebugModule INSTANCE = new DefaultDebugModule();

        private static final DebugLogger LOGGER = new DebugLogger() {
            @Override
            public void log(String text) {
            }

            @Override
            public void close() {
            }
        };

        private DefaultDebugModule() {
        }

        @Override
        public void addPage(DebugPage page) {
        }

        @Override
        public void registerItem(AdGroupData item) {
        }

        @Override
        public List<DebugPage> getPages() {
            // Collections.emptyList is immutable, so a caller that adds to the returned list gets
            // an UnsupportedOperationException.
            return Collections.emptyList();
        }

        @Override
        public List<AdGroupData> getItems() {
            return Collections.emptyList();
        }

        @Override
        public DebugLogger getLogger() {
            return LOGGER;
        }
    }
}

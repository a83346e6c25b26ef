package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 对外 Entry 插件接口（组件名 AppConstants.ENTRY_PLUGIN）
 */
public interface EntryPlugin {
    /**
     * 打开实体
     */
    void open(Activity activity, String entryId);
}

/*
 * Persists the debug system's settings in one private SharedPreferences file: entry visibility,
 * per-page switches keyed by page title, the mark switch, the float position and the launch count.
 * Every read falls back to a default (visible, enabled, mark off, position 0, count 0). Writes use
 * apply, so later reads see them at once while the disk write happens in the background.
 */
package com.ralbetec.jalnoren.ds.utils

import android.content.Context
import android.content.SharedPreferences
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.ds.base.page.DebugPage

/**
 * 调试系统的设置：入口是否可见、各调试页面是否启用、日志标红、悬浮按钮位置、启动次数
 */
object DsSettings {
    private const val NAME = "ds_settings"
    private const val KEY_ENTRY_VISIBLE = "entry_visible"
    /**
     * Joined with a page title, for example "page_enabled_" plus "Log". setPageEnabled must be
     * given that same title for isPageEnabled to see the value.
     */
    private const val KEY_PAGE_ENABLED = "page_enabled_"
    private const val KEY_MARK_VISIBLE = "mark_visible"
    private const val KEY_FLOAT_X = "float_x"
    private const val KEY_FLOAT_Y = "float_y"
    private const val KEY_LAUNCH_COUNT = "launch_count"

    /**
     * Looked up on every access; the platform caches the instance per file name, so each lookup
     * costs little.
     */
    private val sp: SharedPreferences
        get() = BaseHelper2.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun isEntryVisible(): Boolean = sp.getBoolean(KEY_ENTRY_VISIBLE, true)

    fun setEntryVisible(show: Boolean) {
        sp.edit().putBoolean(KEY_ENTRY_VISIBLE, show).apply()
    }

    /**
     * 页面默认启用；关闭后它的条目不再出现在快捷面板中
     */
    fun isPageEnabled(page: DebugPage): Boolean = sp.getBoolean(KEY_PAGE_ENABLED + page.title, true)

    fun setPageEnabled(name: String, enabled: Boolean) {
        sp.edit().putBoolean(KEY_PAGE_ENABLED + name, enabled).apply()
    }

    fun isMarkVisible(): Boolean = sp.getBoolean(KEY_MARK_VISIBLE, false)

    fun setMarkVisible(visible: Boolean) {
        sp.edit().putBoolean(KEY_MARK_VISIBLE, visible).apply()
    }

    fun getFloatX(): Float = sp.getFloat(KEY_FLOAT_X, 0f)

    fun getFloatY(): Float = sp.getFloat(KEY_FLOAT_Y, 0f)

    /**
     * X and Y are stored under separate keys, so both saves are needed to move the position.
     */
    fun saveFloatX(x: Float) {
        sp.edit().putFloat(KEY_FLOAT_X, x).apply()
    }

    fun saveFloatY(y: Float) {
        sp.edit().putFloat(KEY_FLOAT_Y, y).apply()
    }

    /**
     * 启动次数加一，返回这是第几次启动
     */
    fun addLaunchCount(): Int {
        // The first call returns 1, the next returns 2, and so on, and the count carries across
        // process restarts.
        val count = sp.getInt(KEY_LAUNCH_COUNT, 0) + 1
        sp.edit().putInt(KEY_LAUNCH_COUNT, count).apply()
        return count
    }
}

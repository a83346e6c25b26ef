/*
 * Debounces taps: one timestamp shared by all callers decides whether a click came too soon.
 */
package com.ralbetec.jalnoren.eshop.utils;

/**
 * 商城通用工具
 */
public class CommonUtil {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 是否快速重复点击（两次点击间隔小于 500ms）
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged, so with taps at 0, 300 and 600 ms the
        // first and third pass.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

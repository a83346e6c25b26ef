/*
 * Takes the system status_bar_height dimension as the notch height and can express it in
 * AutoLayout units.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 刘海（状态栏区域）的高度：像素，或折算成设计尺寸单位
 */
public class NotchScreenUtil {

    /**
     * 状态栏高度（像素），刘海屏以此为凹槽高度
     */
    public static float getNotchSize(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0f;
    }

    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /**
     * 凹槽高度折算成设计尺寸单位
     */
    public static float getNotchUnitSize(Context context) {
        float unit = AutoLayout.getUnitSize();
        // Example: 90 px with a unit of 1.5 px gives 60 units; a unit of 0 or less returns the raw
        // pixels.
        return unit > 0 ? getNotchSize(context) / unit : getNotchSize(context);
    }
}

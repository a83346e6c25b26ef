/*
 * Guesses the device maker by a case-insensitive substring test of the name against
 * Build.MANUFACTURER or Build.BRAND.
 */
package com.ralbetec.android.util;

import android.os.Build;

/**
 * 按厂商判断机型的 ROM
 */
public class RomUtils {

    public static boolean isHuawei() {
        return isManufacturer("huawei");
    }

    public static boolean isXiaomi() {
        return isManufacturer("xiaomi");
    }

    public static boolean isOppo() {
        return isManufacturer("oppo");
    }

    private static boolean isManufacturer(String name) {
        // && binds tighter than ||, so each null check guards only its own field, and a match in
        // either field is enough.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name)
                || Build.BRAND != null && Build.BRAND.toLowerCase().contains(name);
    }
}

/*
 * Lowercases with Locale.US, so the result does not depend on the device locale; a null name stays
 * null.
 */
package com.ralbetec.android.db.util;

import java.util.Locale;

/**
 * 表名与列名一律小写
 */
public class Utils {
    public static String changeCase(String name) {
        return name == null ? null : name.toLowerCase(Locale.US);
    }
}

/*
 * Reads and writes values by file name and key in private SharedPreferences. A null context makes
 * every getter return its default and every setter do nothing. Writes use apply, so a value is
 * visible to later reads at once and reaches disk in the background.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences sp(Context context, String name) {
        // getSharedPreferences returns the same object for a name within the process, so all
        // callers of one file share its in-memory state.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return context == null ? defValue : sp(context, name).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        if (context != null) sp(context, name).edit().putBoolean(key, value).apply();
    }

    /**
     * A key stored earlier with another type makes the platform's getInt throw ClassCastException;
     * the same holds for the other getters.
     */
    public static int getInt(Context context, String name, String key, int defValue) {
        return context == null ? defValue : sp(context, name).getInt(key, defValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        if (context != null) sp(context, name).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return context == null ? defValue : sp(context, name).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        if (context != null) sp(context, name).edit().putString(key, value).apply();
    }
}

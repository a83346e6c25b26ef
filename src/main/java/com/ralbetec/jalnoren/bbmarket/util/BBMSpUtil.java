/*
 * Stores the default-method support flag in the private preference file "bb_market_sdk".
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

/**
 * SDK 的本地存储
 */
public class BBMSpUtil {
    private static final String SP_NAME = "bb_market_sdk";
    private static final String KEY_SUPPORT_DEFAULT_METHOD = "support_default_method";

    public static void saveSupportDefaultMethod(Context context, boolean support) {
        // apply() updates the in-memory value at once and writes to disk in the background, so
        // this call does not block.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SUPPORT_DEFAULT_METHOD, support).apply();
    }
}

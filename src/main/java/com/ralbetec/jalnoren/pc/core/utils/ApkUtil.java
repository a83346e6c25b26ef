/*
 * Reports whether the running app's package name contains a fixed package string, treating a null
 * or empty name as no match.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Describe: Apk工具类
 */
public class ApkUtil {
    private static final String talk2kikiPackage = "com.ralbetec.jalnoren.talk2kiki";

    public static boolean isTalk2kiki() {
        String packageName = BBHelper.getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.contains(talk2kikiPackage);
    }
}

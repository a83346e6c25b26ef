/*
 * Tests installation by asking PackageManager for the package info. A NameNotFoundException means
 * the package is not installed and yields false.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.pm.PackageManager;

/**
 * 应用是否已安装
 */
public class PackageInstallChecker {

    public static boolean isInstalled(String packageName) {
        try {
            BBMCoreUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

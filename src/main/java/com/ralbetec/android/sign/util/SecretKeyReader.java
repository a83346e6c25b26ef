/*
 * Looks up one value of this app's manifest meta-data by name and returns the raw Bundle object,
 * so the caller must cast it.
 */
package com.ralbetec.android.sign.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取密钥：清单 application 下以密钥名为 name 的 meta-data，没有时为 null
 */
public class SecretKeyReader {

    private SecretKeyReader() {
    }

    /**
     * A null context or name, an unknown package, or no meta-data at all each give null instead of
     * an exception.
     */
    public static Object readKey(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * String helpers for permission names, URL file names and counting matching items in a
 * comma-separated list.
 */
package com.jalnoren.utils;

/**
 * 权限的完整名称
 */
public class PermissionNameUtil {

    public static String getFullName(String name) {
        // A name that contains a dot is returned unchanged; "CAMERA" becomes
        // "android.permission.CAMERA".
        return name.contains(".") ? name : "android.permission." + name;
    }

    /**
     * 地址中最后一个 / 之后的文件名
     */
    public static String getFileName(String url) {
        // With no slash, lastIndexOf is -1 and the whole string is returned; a trailing slash
        // gives "".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * a 中逗号分隔的各项里等于 b 的项数，如 ("1,0,1,1", "1") 为 3
     */
    public static int compare(String a, String b) {
        int count = 0;
        for (String item : a.split(",")) {
            // Items are trimmed but b is not, so a b with surrounding spaces never matches.
            if (item.trim().equals(b)) {
                count++;
            }
        }
        return count;
    }
}

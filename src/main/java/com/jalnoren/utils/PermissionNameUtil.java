package com.jalnoren.utils;

/**
 * 权限的完整名称
 */
public class PermissionNameUtil {

    public static String getFullName(String name) {
        return name.contains(".") ? name : "android.permission." + name;
    }

    /**
     * 地址中最后一个 / 之后的文件名
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}

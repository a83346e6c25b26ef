package com.jalnoren.utils;

/**
 * 权限的完整名称
 */
public class PermissionNameUtil {

    public static String getFullName(String name) {
        return name.contains(".") ? name : "android.permission." + name;
    }
}

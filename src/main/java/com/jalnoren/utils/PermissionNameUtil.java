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

    /**
     * 按数值比较两个数字串（可带 "." 分段）：大于为 1，相等为 0，小于为 -1
     */
    public static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? Long.parseLong(x[i].trim()) : 0;
            long v = i < y.length ? Long.parseLong(y[i].trim()) : 0;
            if (u != v) {
                return u > v ? 1 : -1;
            }
        }
        return 0;
    }
}

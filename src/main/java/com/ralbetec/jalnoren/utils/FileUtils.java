/*
 * Static file helpers that work on path strings.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 路径或链接的最后一段，不带查询参数
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int query = path.indexOf('?');
        // Example: "a/b/clip.mp4?v=2" becomes "a/b/clip.mp4", then "clip.mp4"; with no slash,
        // lastIndexOf gives -1, so the whole string is kept.
        String clean = query >= 0 ? path.substring(0, query) : path;
        return clean.substring(clean.lastIndexOf('/') + 1);
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    public static boolean deleteAllInDir(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.exists();
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // The subdirectory is deleted only if emptying it succeeded; &= keeps the loop
                // going after a failure, so as much as possible is removed.
                ok &= deleteAllInDir(file.getPath()) && file.delete();
            } else {
                ok &= file.delete();
            }
        }
        return ok;
    }
}

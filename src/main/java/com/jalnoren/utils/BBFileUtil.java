/*
 * Tells whether a path names an existing, readable, non-empty file. A null or empty path, a
 * directory or a zero-byte file gives false.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class BBFileUtil {

    /**
     * 路径指向一个存在、可读且非空的文件
     */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}

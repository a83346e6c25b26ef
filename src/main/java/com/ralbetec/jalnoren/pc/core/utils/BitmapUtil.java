/*
 * Loads a local image file as a Bitmap; decodeFile also returns null when the file is missing or
 * cannot be decoded.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Describe: 图片工具类
 */
public class BitmapUtil {

    /**
     * 读取本地图片，读不到时为 null
     */
    public static Bitmap getBitmapFromPath(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}

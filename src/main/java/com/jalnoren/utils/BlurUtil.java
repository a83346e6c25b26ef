/*
 * Makes a soft blurred copy by shrinking a bitmap to one sixteenth of the target size and
 * stretching it back with filtering.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（缩小后放大，做为广告背景）
 */
public class BlurUtil {

    private static final int SCALE = 16;

    /**
     * @param bitmap 原图
     * @param width  结果宽度
     * @param height 结果高度
     */
    public static Bitmap blur(Bitmap bitmap, int width, int height) {
        // Integer division: a 1080x1920 target shrinks to 67x120, and a target side under 16
        // pixels stays at 1.
        int smallWidth = Math.max(1, width / SCALE);
        int smallHeight = Math.max(1, height / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, smallWidth, smallHeight, true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}

/*
 * Fakes a blur by shrinking to a sixteenth of the target size and scaling back up with filtering.
 * For 720x1280 the middle bitmap is 45x80; a side under 16 pixels is kept at 1, so
 * createScaledBitmap never gets a zero size.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.graphics.Bitmap;

/** A blurred copy of a picture in the given size, drawn behind an own video: shrunk, then stretched. */
public class ImageBlurUtil {
    private static final int SCALE = 16;

    public static Bitmap blurBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}

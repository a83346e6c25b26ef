/*
 * Decodes a bitmap from the app's assets, returning null after logging any failure.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {
    /** A bitmap from the app's assets; a "file:///android_asset/" prefix is dropped. */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        String assetPath = path.replace("file:///android_asset/", "");
        // try-with-resources closes the stream on every path. A missing file throws, is logged,
        // and gives null.
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            StackTraceUtil.printStack(e);
            return null;
        }
    }
}

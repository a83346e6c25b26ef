/*
 * Receives the decoded Bitmap on success, or a bare failure signal, from
 * ImageLoaderManager.loadBitmap.
 */
package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * 位图加载结果
 */
public interface BitmapLoaderListener {
    void onSuccess(Bitmap resource);

    void onError();
}

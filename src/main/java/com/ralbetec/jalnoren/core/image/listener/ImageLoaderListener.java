/*
 * Notified when a view load finishes, without the image or the cause of a failure.
 */
package com.ralbetec.jalnoren.core.image.listener;

/**
 * 图片加载结果
 */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}

/*
 * Static shortcuts onto ImageLoaderManager's shared instance for plain loading, loading with a
 * resource fallback, and webp loading.
 */
package com.jalnoren.managers;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 应用内图片加载的简写
 */
public class ImageLoader {

    /** 加载图片 */
    public static void display(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        ImageLoaderManager.getInstance().loadImage(view, url, config, listener);
    }

    /** 加载图片，加载中与出错时显示 resId；没有链接时直接显示 resId */
    public static void displayResource(ImageView view, String url, int resId) {
        // A null or empty URL loads resId directly, with no config and no listener, and returns.
        if (TextUtils.isEmpty(url)) {
            ImageLoaderManager.getInstance().loadImage(view, resId, null, null);
            return;
        }
        // The same resId is used while loading and on error, so a failed load still shows the
        // placeholder image.
        ImageLoadConfig config = new ImageLoadConfig.Builder().setPlaceHolderResId(resId).setErrorResId(resId).build();
        ImageLoaderManager.getInstance().loadImage(view, url, config, null);
    }

    /** 加载 webp 图片 */
    public static void loadWebp(ImageView view, String url, ImageLoaderListener listener) {
        // The webp path passes no config, so only the listener is supplied.
        ImageLoaderManager.getInstance().loadWebp(view, url, null, listener);
    }
}

/*
 * Loads images into ImageView widgets through the shared image loader. Every public variant ends
 * in loadImageByType, which picks the GIF, WebP or plain loader from the ending of the path. The
 * placeholder and resource variants build an ImageLoadConfig that carries fallback drawables,
 * while the plain and listener variants pass no config.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 逻辑图片加载工具类
 */
public class EshopImageUtil {

    /**
     * 普通（无占位图）
     */
    public static void loadImage(ImageView picIV, String path) {
        // No config and no listener are given, so the loader's own defaults apply.
        loadImageByType(picIV, path, null, null);
    }

    /**
     * 带占位图
     */
    public static void loadImageWithPlaceholder(ImageView picIV, String path, int placeholderRes, int errorRes) {
        // An empty or null path shows the error drawable at once and skips the loader, so no
        // placeholder appears and no request is made.
        if (TextUtils.isEmpty(path)) {
            picIV.setImageResource(errorRes);
            return;
        }
        ImageLoadConfig imageLoadConfig = new ImageLoadConfig.Builder()
                .setErrorResId(errorRes)
                .setPlaceHolderResId(placeholderRes)
                .build();
        loadImageByType(picIV, path, imageLoadConfig, null);
    }

    /**
     * 带图资源
     */
    public static void loadImageWithResId(ImageView picIV, String path, int resId) {
        if (TextUtils.isEmpty(path)) {
            picIV.setImageResource(resId);
            return;
        }
        // One resource serves as both placeholder and error image, so the view shows it while
        // loading and keeps it if the load fails.
        ImageLoadConfig imageLoadConfig = new ImageLoadConfig.Builder()
                .setErrorResId(resId)
                .setPlaceHolderResId(resId)
                .build();
        loadImageByType(picIV, path, imageLoadConfig, null);
    }

    /**
     * 带监听
     */
    public static void loadImageWithListener(ImageView picIV, String path, ImageLoaderListener imageLoaderListener) {
        loadImageByType(picIV, path, null, imageLoaderListener);
    }

    public static void loadImageByType(ImageView picIV, String path, ImageLoadConfig imageLoadConfig, ImageLoaderListener imageLoaderListener) {
        // The suffix is checked with no dot and is case sensitive, so "photo.GIF" falls through to
        // the plain loader; a null path is loaded as an empty one, so the loader takes its error
        // path as for any missing image.
        if (path == null) {
            path = "";
        }
        if (path.endsWith("gif")) {
            ImageLoaderManager.getInstance().loadGif(picIV, path, imageLoadConfig, imageLoaderListener);
        } else if (path.endsWith("webp")) {
            ImageLoaderManager.getInstance().loadWebp(picIV, path, imageLoadConfig, imageLoaderListener);
        } else {
            ImageLoaderManager.getInstance().loadImage(picIV, path, imageLoadConfig, imageLoaderListener);
        }
    }
}

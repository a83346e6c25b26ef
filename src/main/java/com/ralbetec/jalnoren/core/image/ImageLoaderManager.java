/*
 * Loads images with Glide through one shared instance. Each view load builds a Glide request for a
 * URL, a resource id or a GIF and hands it to into. into applies the optional ImageLoadConfig,
 * wraps the optional ImageLoaderListener and then starts the load. Glide.with(view) ties each of
 * these requests to the view's lifecycle. loadBitmap instead binds to a context and delivers the
 * decoded Bitmap to a BitmapLoaderListener.
 */
package com.ralbetec.jalnoren.core.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 图片加载（Glide）：链接、资源、webp 与 gif
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /**
     * A config with asGif set is routed to loadGif so the URL is decoded as an animated GIF; a
     * null config gives an ordinary image load.
     */
    public void loadImage(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        if (config != null && config.isAsGif()) {
            loadGif(view, url, config, listener);
            return;
        }
        into(Glide.with(view).load(url), view, config, listener);
    }

    public void loadImage(ImageView view, int res, ImageLoadConfig config, ImageLoaderListener listener) {
        into(Glide.with(view).load(res), view, config, listener);
    }

    /**
     * Builds the same request as the URL form of loadImage, without the GIF check, and leaves
     * decoding to Glide's default decoders.
     */
    public void loadWebp(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        into(Glide.with(view).load(url), view, config, listener);
    }

    public void loadGif(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        into(Glide.with(view).asGif().load(url), view, config, listener);
    }

    /**
     * Each option is applied only when config is non-null and that value is set, so a null config
     * loads with Glide's defaults. The builder is reassigned each time because Glide returns the
     * updated request.
     */
    private <T> void into(RequestBuilder<T> builder, ImageView view, ImageLoadConfig config, ImageLoaderListener listener) {
        if (config != null && config.getPlaceHolderResId() != null) {
            builder = builder.placeholder(config.getPlaceHolderResId());
        }
        if (config != null && config.getErrorResId() != null) {
            builder = builder.error(config.getErrorResId());
        }
        if (config != null && config.getSize() != null) {
            // The image is loaded at exactly this width and height in pixels instead of the view's
            // measured size.
            builder = builder.override(config.getSize().getWidth(), config.getSize().getHeight());
        }
        // Only cropType 1 adds a transform; 0, which is the Builder default, and any other value
        // add no crop here.
        if (config != null && config.getCropType() == 1) {
            builder = builder.centerCrop();
        }
        if (listener != null) {
            // Both callbacks return false, which tells Glide the event is not consumed. Glide then
            // still shows the error drawable or the loaded image in the view, and the listener
            // only observes.
            builder = builder.listener(new RequestListener<T>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                    listener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        // The load is started last so that every option above is part of the request. Glide clears
        // any earlier request on the same view first.
        builder.into(view);
    }

    /**
     * 以位图加载，结果在主线程回调
     */
    public void loadBitmap(android.content.Context context, String url, com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener listener) {
        // A CustomTarget created without a size loads the bitmap at its original dimensions rather
        // than at a view's size.
        Glide.with(context).asBitmap().load(url).into(new com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
            @Override
            public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onError();
                }
            }

            // Glide calls this when the request is cleared. The bitmap was already handed over in
            // onResourceReady, so this target keeps no reference to drop.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}

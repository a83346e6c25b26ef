/*
 * Immutable options for ImageLoaderManager, built through the nested Builder. The private
 * constructor copies the Builder's fields once, so changes made to the Builder afterwards do not
 * affect a config that was already built. The resource ids are boxed Integers so that null means
 * not set, and the loader then skips that option. cropType defaults to 0 and asGif defaults to
 * false.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载的设置：出错时与加载中显示的图片
 */
public class ImageLoadConfig {
    private final Integer errorResId;
    private final Integer placeHolderResId;
    /** 裁剪方式：1 为居中裁剪填满，其余不裁剪 */
    private final int cropType;
    /** 按动图加载 */
    private final boolean asGif;
    /** 加载的尺寸，为空时按控件大小 */
    private final OverrideSize size;

    private ImageLoadConfig(Builder builder) {
        this.asGif = builder.asGif;
        this.errorResId = builder.errorResId;
        this.placeHolderResId = builder.placeHolderResId;
        this.cropType = builder.cropType;
        this.size = builder.size;
    }

    public int getCropType() {
        return cropType;
    }

    public Integer getErrorResId() {
        return errorResId;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public Integer getPlaceHolderResId() {
        return placeHolderResId;
    }

    public OverrideSize getSize() {
        return size;
    }

    /**
     * A target size in pixels, passed to Glide's override in place of the view's measured size.
     */
    public static class OverrideSize {
        private final int width;
        private final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Each setter returns the Builder for chaining, and a setter called twice keeps the last
     * value. build can be called repeatedly to make independent configs from the same settings.
     */
    public static class Builder {
        private Integer errorResId;
        private Integer placeHolderResId;
        private int cropType;
        private boolean asGif;
        private OverrideSize size;

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        /**
         * The int is autoboxed into the Integer field, so once an id is set the Builder cannot
         * reset it to null.
         */
        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setSize(OverrideSize size) {
            this.size = size;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}

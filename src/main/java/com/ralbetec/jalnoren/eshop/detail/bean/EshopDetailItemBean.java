/*
 * Immutable value for one entry of the detail page's media list; type picks image or video, and
 * for video the image holds the cover.
 */
package com.ralbetec.jalnoren.eshop.detail.bean;

/**
 * 详情页的一项：图片（type 0）或视频（type 1，image 为封面）
 */
public class EshopDetailItemBean {
    private final String image;
    private final String videoPath;
    /**
     * EshopItemAdapter builds a video view only for type 1; any other value is shown as an image.
     */
    private final int type;
    private final String goodsId;

    public EshopDetailItemBean(String image, String videoPath, int type, String goodsId) {
        this.image = image;
        this.videoPath = videoPath;
        this.type = type;
        this.goodsId = goodsId;
    }

    public String getImage() {
        return image;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getType() {
        return type;
    }

    public String getGoodsId() {
        return goodsId;
    }
}

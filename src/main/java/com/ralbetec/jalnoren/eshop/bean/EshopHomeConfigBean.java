/*
 * Carries the look of the shop home page: button image paths, their stroke colors, background
 * paths and a nested DetailBean with the detail page's button images and colors. Every accessor is
 * a plain field read or write except getLocalBgPath, which turns an unset path into an empty
 * string. Colors are held as strings, and nothing here parses or checks them.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

public class EshopHomeConfigBean {
    /**
     * 购买按钮本地远程路径
     */
    private String payBtnPic;

    /**
     * 免费按钮本地远程路径
     */
    private String freeBtnPic;

    /**
     * 三方App购买按钮本地远程路径
     */
    private String purchaseBtnPic;

    /**
     * 购买按钮描边颜色
     */
    private String payStrokeColor;

    /**
     * 免费按钮描边颜色
     */
    private String freeBtnStrokeColor;

    /**
     * 三方App购买按钮描边颜色
     */
    private String purchaseBtnStrokeColor;

    /**
     * Read back through getLocalBgPath, which never returns null.
     */
    private String localBgPath;

    /**
     * This page background picture is separate from localBgPath and is returned without the
     * empty-string substitution, so it may be null.
     */
    private String pageBgPic;

    /**
     * Stays null until setDetailData is called, and getDetailData returns it as stored, so callers
     * must handle null.
     */
    private DetailBean detailData;

    /**
     * The three Big picture fields are separate from payBtnPic, freeBtnPic and purchaseBtnPic;
     * neither set falls back to the other when empty.
     */
    private String payBtnBigPic;

    private String freeBtnBigPic;

    private String purchaseBtnBigPic;

    public String getPayBtnBigPic() {
        return payBtnBigPic;
    }

    public void setPayBtnBigPic(String payBtnBigPic) {
        this.payBtnBigPic = payBtnBigPic;
    }

    public String getFreeBtnBigPic() {
        return freeBtnBigPic;
    }

    public void setFreeBtnBigPic(String freeBtnBigPic) {
        this.freeBtnBigPic = freeBtnBigPic;
    }

    public String getPurchaseBtnBigPic() {
        return purchaseBtnBigPic;
    }

    public void setPurchaseBtnBigPic(String purchaseBtnBigPic) {
        this.purchaseBtnBigPic = purchaseBtnBigPic;
    }

    public void setLocalBgPath(String localBgPath) {
        this.localBgPath = localBgPath;
    }

    public DetailBean getDetailData() {
        return detailData;
    }

    public void setDetailData(DetailBean detailData) {
        this.detailData = detailData;
    }

    public String getPageBgPic() {
        return pageBgPic;
    }

    public void setPageBgPic(String pageBgPic) {
        this.pageBgPic = pageBgPic;
    }


    /**
     * Returns the stored path when it is non-empty, and an empty string when it is null or empty,
     * so callers can test its length without a null check.
     */
    public String getLocalBgPath() {
        if (!TextUtils.isEmpty(localBgPath)) {
            return localBgPath;
        }
        return "";
    }


    public String getPayBtnPic() {
        return payBtnPic;
    }

    public void setPayBtnPic(String payBtnPic) {
        this.payBtnPic = payBtnPic;
    }

    public String getFreeBtnPic() {
        return freeBtnPic;
    }

    public void setFreeBtnPic(String freeBtnPic) {
        this.freeBtnPic = freeBtnPic;
    }

    public String getPurchaseBtnPic() {
        return purchaseBtnPic;
    }

    public void setPurchaseBtnPic(String purchaseBtnPic) {
        this.purchaseBtnPic = purchaseBtnPic;
    }

    public String getPayStrokeColor() {
        return payStrokeColor;
    }

    public void setPayStrokeColor(String payStrokeColor) {
        this.payStrokeColor = payStrokeColor;
    }

    public String getFreeBtnStrokeColor() {
        return freeBtnStrokeColor;
    }

    public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
        this.freeBtnStrokeColor = freeBtnStrokeColor;
    }

    public String getPurchaseBtnStrokeColor() {
        return purchaseBtnStrokeColor;
    }

    public void setPurchaseBtnStrokeColor(String purchaseBtnStrokeColor) {
        this.purchaseBtnStrokeColor = purchaseBtnStrokeColor;
    }

    /**
     * Static nested holder for the detail page's button images and its stroke or font colors; it
     * has no link back to the outer instance, and all of its accessors are plain.
     */
    public static class DetailBean {
        /**
         * 视频广告文字
         */
        private String adBtnPic;

        /**
         * 进入游戏按钮文字
         */
        private String enterBtnPic;

        /**
         * 进入游戏按钮文字描边颜色
         */
        private String enterBtnStrokeColor;

        /**
         * 项目试玩文字
         */
        private String freeBtnPic;

        /**
         * 项目试玩文字描边颜色
         */
        private String freeBtnStrokeColor;

        /**
         * 购买文字
         */
        private String payBtnPic;

        /**
         * 购买文字描边颜色
         */
        private String payFontColor;

        /**
         * 获取游戏道具文字
         */
        private String propBtnPic;

        /**
         * The prop button stroke color has no description of its own; like the other fields, it
         * stays null until it is set.
         */
        private String propBtnStrokeColor;

        private String rewardStrokeColor;

        public String getAdBtnPic() {
            return adBtnPic;
        }

        public void setAdBtnPic(String adBtnPic) {
            this.adBtnPic = adBtnPic;
        }

        public String getEnterBtnPic() {
            return enterBtnPic;
        }

        public void setEnterBtnPic(String enterBtnPic) {
            this.enterBtnPic = enterBtnPic;
        }

        public String getEnterBtnStrokeColor() {
            return enterBtnStrokeColor;
        }

        public void setEnterBtnStrokeColor(String enterBtnStrokeColor) {
            this.enterBtnStrokeColor = enterBtnStrokeColor;
        }

        /**
         * The detail freeBtnPic and freeBtnStrokeColor values are independent of the outer bean's
         * fields with the same names.
         */
        public String getFreeBtnPic() {
            return freeBtnPic;
        }

        public void setFreeBtnPic(String freeBtnPic) {
            this.freeBtnPic = freeBtnPic;
        }

        public String getFreeBtnStrokeColor() {
            return freeBtnStrokeColor;
        }

        public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
            this.freeBtnStrokeColor = freeBtnStrokeColor;
        }

        public String getPayBtnPic() {
            return payBtnPic;
        }

        public void setPayBtnPic(String payBtnPic) {
            this.payBtnPic = payBtnPic;
        }

        /**
         * The pay button color is called payFontColor here, while the home-level bean calls its
         * counterpart payStrokeColor; the two beans keep these values apart.
         */
        public String getPayFontColor() {
            return payFontColor;
        }

        public void setPayFontColor(String payFontColor) {
            this.payFontColor = payFontColor;
        }

        public String getPropBtnPic() {
            return propBtnPic;
        }

        public void setPropBtnPic(String propBtnPic) {
            this.propBtnPic = propBtnPic;
        }

        public String getPropBtnStrokeColor() {
            return propBtnStrokeColor;
        }

        public void setPropBtnStrokeColor(String propBtnStrokeColor) {
            this.propBtnStrokeColor = propBtnStrokeColor;
        }

        public String getRewardStrokeColor() {
            return rewardStrokeColor;
        }

        public void setRewardStrokeColor(String rewardStrokeColor) {
            this.rewardStrokeColor = rewardStrokeColor;
        }
    }

}

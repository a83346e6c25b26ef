/*
 * Holds two VipConfigBean entries, detailVip and indexVip. Each entry has background and button
 * picture strings, a link, text with its font color, and visibility flags. The class has only
 * getters and setters and applies no validation or defaults, so an entry that was never set stays
 * null.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * Description：vip配置类
 */
public class EshopVipConfigBean {

    private VipConfigBean detailVip;
    private VipConfigBean indexVip;

    public VipConfigBean getDetailVip() {
        return detailVip;
    }

    public VipConfigBean getIndexVip() {
        return indexVip;
    }

    public void setDetailVip(VipConfigBean detailVip) {
        this.detailVip = detailVip;
    }

    public void setIndexVip(VipConfigBean indexVip) {
        this.indexVip = indexVip;
    }

    public static class VipConfigBean {

        private String bgPic;
        /**
         * An int flag, unlike the boolean flags below; no method here interprets its values, so
         * callers compare it themselves.
         */
        private int isShow;
        private String link;
        private String fontColor;
        private String text;
        private boolean isShowBtnTxt;
        private boolean isShowDefaultText;
        private String btnPic;

        public String getBgPic() {
            return bgPic;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getLink() {
            return link;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getText() {
            return text;
        }

        public boolean isShowBtnTxt() {
            return isShowBtnTxt;
        }

        public boolean isShowDefaultText() {
            return isShowDefaultText;
        }

        public String getBtnPic() {
            return btnPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }


        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * The accessor and setter drop the is prefix, so bean-property tools see showBtnTxt while
         * field-based mapping sees the field name isShowBtnTxt; the same applies to
         * isShowDefaultText.
         */
        public void setShowBtnTxt(boolean showBtnTxt) {
            isShowBtnTxt = showBtnTxt;
        }

        public void setShowDefaultText(boolean showDefaultText) {
            isShowDefaultText = showDefaultText;
        }

        public void setBtnPic(String btnPic) {
            this.btnPic = btnPic;
        }
    }
}

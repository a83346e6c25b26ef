/*
 * Holds the images, default values, texts, stroke colors and left margin that a shop page uses to
 * draw its buy and home buttons. An instance is made either through Builder, which collects values
 * through chained setters and passes them to a private positional constructor, or through the
 * empty constructor followed by the public setters. Builder's detailBtnUrl and detailBtnStroke end
 * up in btnUrl and txtStroke; all other names match.
 */
package com.ralbetec.jalnoren.eshop.bean;

public class EshopStateUiBean {

    /**
     * Int fields stay 0 and String fields stay null when neither the Builder nor a setter supplies
     * them.
     */
    private int defaultHomeLongBtn;
    private int defaultHomeBtn;
    /**
     * Still carried through Builder and the positional constructor, so a value set with
     * Builder.setExchangeAmount reaches the built bean.
     */
    @Deprecated
    private int exchangeAmount;

    /**
     * 购买商品按钮的默认值
     */
    private int defaultDetailPayRes;
    /**
     * 购买商品描边
     */
    private String detailPayStroke;
    /**
     * 购买商品按钮的url
     */
    private String detailPayBtn;
    /**
     * 购买主语义文案的默认url
     */
    private String btnUrl;
    /**
     * 购买主语义文案的默认值
     */
    private int defaultDetailBtn;
    /**
     * 购买主语义文案
     */
    private String btnText;
    /**
     * 购买子语义文案
     */
    private String btnDetailText;
    /**
     * 购买文案描边
     */
    private String txtStroke;
    /**
     * 商品主页的文案左边距
     */
    private float detailTxtMarginLeft;

    /**
     * The home button images are plain strings with their own int defaults in defaultHomeBtn and
     * defaultHomeLongBtn; nothing here chooses between them.
     */
    private String homeLongImg;
    private String homeBtnImg;

    /**
     * detailPayStroke belongs to the pay button, while txtStroke is the stroke for the buy text;
     * the two are set and read separately.
     */
    public String getDetailPayStroke() {
        return detailPayStroke;
    }

    public void setDetailPayStroke(String detailPayStroke) {
        this.detailPayStroke = detailPayStroke;
    }

    public float getDetailTxtMarginLeft() {
        return detailTxtMarginLeft;
    }

    public void setDetailTxtMarginLeft(float detailTxtMarginLeft) {
        this.detailTxtMarginLeft = detailTxtMarginLeft;
    }

    public int getDefaultDetailPayRes() {
        return defaultDetailPayRes;
    }

    public void setDefaultDetailPayRes(int defaultDetailPayRes) {
        this.defaultDetailPayRes = defaultDetailPayRes;
    }

    public String getDetailPayBtn() {
        return detailPayBtn;
    }

    public void setDetailPayBtn(String detailPayBtn) {
        this.detailPayBtn = detailPayBtn;
    }

    public int getDefaultHomeLongBtn() {
        return defaultHomeLongBtn;
    }

    public void setDefaultHomeLongBtn(int defaultHomeLongBtn) {
        this.defaultHomeLongBtn = defaultHomeLongBtn;
    }

    public String getHomeLongImg() {
        return homeLongImg;
    }

    public void setHomeLongImg(String homeLongImg) {
        this.homeLongImg = homeLongImg;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public int getDefaultHomeBtn() {
        return defaultHomeBtn;
    }

    public void setDefaultHomeBtn(int defaultHomeBtn) {
        this.defaultHomeBtn = defaultHomeBtn;
    }

    public String getHomeBtnImg() {
        return homeBtnImg;
    }

    public void setHomeBtnImg(String homeBtnImg) {
        this.homeBtnImg = homeBtnImg;
    }

    public int getDefaultDetailBtn() {
        return defaultDetailBtn;
    }

    public void setDefaultDetailBtn(int defaultDetailBtn) {
        this.defaultDetailBtn = defaultDetailBtn;
    }


    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnDetailText() {
        return btnDetailText;
    }

    public void setBtnDetailText(String btnDetailText) {
        this.btnDetailText = btnDetailText;
    }

    public String getTxtStroke() {
        return txtStroke;
    }

    public void setTxtStroke(String txtStroke) {
        this.txtStroke = txtStroke;
    }

    public String getHomeTextStroke() {
        return homeTextStroke;
    }

    public void setHomeTextStroke(String homeTextStroke) {
        this.homeTextStroke = homeTextStroke;
    }

    /**
     * Declared after its accessors, which Java allows; the positional constructor fills it like
     * the other fields.
     */
    private String homeTextStroke;

    public int getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(int exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    /**
     * Collects the values for one bean; each setter returns this so calls can be chained, and
     * build may be called more than once, with each call making a new bean from the current
     * values.
     */
    public static class Builder {
        private String detailPayBtn;
        private int defaultDetailPayRes;
        /**
         * Named detailBtnUrl here, but copied into the bean's btnUrl field.
         */
        private String detailBtnUrl;
        private int defaultDetailBtn;
        private String btnText;
        private String btnDetailText;
        private int exchangeAmount;
        private String homeTextStroke;
        /**
         * Named detailBtnStroke here, but copied into the bean's txtStroke field.
         */
        private String detailBtnStroke;
        private String detailPayStroke;
        private String homeBtnImg;
        private String homeLongImg;
        private int defaultHomeBtn;
        private int defaultHomeLongBtn;
        private float detailTxtMarginLeft;

        public Builder setDefaultDetailPayRes(int defaultDetailPayRes) {
            this.defaultDetailPayRes = defaultDetailPayRes;
            return this;
        }

        public Builder setDetailPayStroke(String detailPayStroke) {
            this.detailPayStroke = detailPayStroke;
            return this;
        }

        public Builder setDetailPayBtn(String detailPayBtn) {
            this.detailPayBtn = detailPayBtn;
            return this;
        }

        public Builder setDetailBtnUrl(String detailBtnUrl) {
            this.detailBtnUrl = detailBtnUrl;
            return this;
        }

        public Builder setDefaultDetailBtn(int defaultDetailBtn) {
            this.defaultDetailBtn = defaultDetailBtn;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setBtnDetailText(String btnDetailText) {
            this.btnDetailText = btnDetailText;
            return this;
        }

        public Builder setDetailBtnStroke(String detailBtnStroke) {
            this.detailBtnStroke = detailBtnStroke;
            return this;
        }

        public Builder setExchangeAmount(int exchangeBtn) {
            this.exchangeAmount = exchangeBtn;
            return this;
        }

        public Builder setHomeTextStroke(String homeTextStroke) {
            this.homeTextStroke = homeTextStroke;
            return this;
        }

        public Builder setHomeBtnImg(String homeBtnImg) {
            this.homeBtnImg = homeBtnImg;
            return this;
        }

        public Builder setHomeLongImg(String homeLongImg) {
            this.homeLongImg = homeLongImg;
            return this;
        }

        public Builder setDefaultHomeBtn(int defaultHomeBtn) {
            this.defaultHomeBtn = defaultHomeBtn;
            return this;
        }

        public Builder setDefaultHomeLongBtn(int defaultHomeLongBtn) {
            this.defaultHomeLongBtn = defaultHomeLongBtn;
            return this;
        }

        /**
         * The only float value; it passes straight through to detailTxtMarginLeft with no scaling.
         */
        public Builder setDetailTxtMarginLeft(float detailTxtMarginLeft) {
            this.detailTxtMarginLeft = detailTxtMarginLeft;
            return this;
        }

        public EshopStateUiBean build() {
            // The arguments are positional and several adjacent ones are Strings, so their order
            // must match the constructor exactly; swapping detailPayBtn and detailPayStroke, for
            // example, would compile and quietly put the values in the wrong fields.
            return new EshopStateUiBean(detailPayBtn, detailPayStroke, defaultDetailPayRes, detailBtnUrl, btnText, btnDetailText, defaultDetailBtn, detailBtnStroke, exchangeAmount, homeLongImg, homeBtnImg, homeTextStroke, defaultHomeBtn, defaultHomeLongBtn, detailTxtMarginLeft);
        }

    }

    /**
     * Because this constructor is private, Builder.build and the empty constructor are the only
     * ways to create an instance; it copies each argument into its matching field without any
     * checks.
     */
    private EshopStateUiBean(String detailPayBtn, String detailPayStroke, int defaultDetailPayRes, String btnUrl, String btnText, String btnDetailText, int defaultDetailBtn, String txtStroke, int exchangeAmount, String homeLongImg, String homeBtnImg, String homeTextStroke, int defaultHomeBtn, int defaultHomeLongBtn, float detailTxtMarginLeft) {
        this.detailPayBtn = detailPayBtn;
        this.detailPayStroke = detailPayStroke;
        this.defaultDetailPayRes = defaultDetailPayRes;
        this.btnUrl = btnUrl;
        this.btnText = btnText;
        this.btnDetailText = btnDetailText;
        this.defaultDetailBtn = defaultDetailBtn;
        this.txtStroke = txtStroke;
        this.exchangeAmount = exchangeAmount;
        this.homeLongImg = homeLongImg;
        this.homeBtnImg = homeBtnImg;
        this.homeTextStroke = homeTextStroke;
        this.defaultHomeBtn = defaultHomeBtn;
        this.defaultHomeLongBtn = defaultHomeLongBtn;
        this.detailTxtMarginLeft = detailTxtMarginLeft;
    }

    /**
     * Leaves every field at its Java default (null, 0 or 0f) for callers that fill the bean
     * through the setters instead.
     */
    public EshopStateUiBean() {

    }
}

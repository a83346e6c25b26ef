/*
 * Maps a page state code to an EshopStateUiBean holding the home-list and detail-page button
 * images, fallback drawables, stroke colours and label text. getStateUi is the only public entry
 * point, and it dispatches to private builders. Several builders start from another builder's bean
 * and overwrite only some of its fields, so a change to the default or free builder also changes
 * the states layered on it. Every builder reads the home and detail config from
 * EshopConfigManager, and most colour strings fall back to a constant below when the config value
 * is null or empty.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;

/**
 * 页面UI文本配置辅助类
 * 统一管理首页以及详情页的按钮文字，图片配置
 */
public class EshopStateUiFactory {

    /**
     * Fallback colours, used when TextUtils.isEmpty reports the config colour as null or "".
     */
    public static final String DEFAULT_PAY_STROKE_COLOR = "#E67E0E";//购买描边默认颜色
    public static final String DEFAULT_PAY_FONT_COLOR = "#E67E0E";//购买字体默认颜色

    /**
     * The free, enter and limited fallbacks hold the same green value, but each is its own
     * constant, so changing one leaves the others unchanged.
     */
    public static final String DEFAULT_FREE_STROKE_COLOR = "#55BB22";//限免默认色值
    public static final String DEFAULT_ENTER_STROKE_COLOR = "#55BB22";//进入默认色值
    public static final String DEFAULT_LIMITED_STROKE_COLOR = "#55BB22";


    /**
     * Pay state takes the default bean, so the reward-button fields and the 116 margin stay. It
     * then sets the home pay images and stroke and the detail pay button and stroke, and sets the
     * button text to an empty string.
     */
    private static EshopStateUiBean buildPayState() {
        // 首页购买按钮配置
        EshopHomeConfigBean homeBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        EshopStateUiBean eshopStateUiBean=buildDefaultState();

        String homeBtn = homeBean.getPayBtnPic();
        String homeLongBtn = homeBean.getPayBtnBigPic();
        String homeTextStroke = TextUtils.isEmpty(homeBean.getPayStrokeColor()) ? DEFAULT_PAY_STROKE_COLOR : homeBean.getPayStrokeColor();
        int defaultHomeBtn = R.drawable.eshop_goods_item_button_short;
        int defaultHomeLongBtn = R.drawable.eshop_goods_item_button_long;
        eshopStateUiBean.setHomeBtnImg(homeBtn);
        eshopStateUiBean.setHomeLongImg(homeLongBtn);
        eshopStateUiBean.setHomeTextStroke(homeTextStroke);
        eshopStateUiBean.setDefaultHomeBtn(defaultHomeBtn);
        eshopStateUiBean.setDefaultHomeLongBtn(defaultHomeLongBtn);

        //详情页配置
        String detailPayBtn = detailBean.getPayBtnPic();
        int defaultDetailBtn = R.drawable.eshop_detail_bg_pay;
        String detailPayStroke = !TextUtils.isEmpty(detailBean.getPayFontColor()) ? detailBean.getPayFontColor() : DEFAULT_PAY_FONT_COLOR;
        eshopStateUiBean.setDetailPayBtn(detailPayBtn);
        eshopStateUiBean.setDetailPayStroke(detailPayStroke);
        eshopStateUiBean.setDefaultDetailBtn(defaultDetailBtn);
        eshopStateUiBean.setBtnText("");
        return eshopStateUiBean;
    }

    /**
     * Enter state starts from the free bean, so the home stroke colour, the limited-free detail
     * button and the detail pay fields keep their free values. It then swaps in the purchase home
     * images, with the pay big picture as the long image, the enter label for home and detail, and
     * the enter detail background.
     */
    private static EshopStateUiBean buildEnterState() {
        EshopStateUiBean stateBean = buildFreeState();
        EshopHomeConfigBean homeBean = EshopConfigManager.get().getHomeConfigBean();
        stateBean.setHomeBtnImg(homeBean.getPurchaseBtnPic());
        stateBean.setHomeLongImg(homeBean.getPayBtnBigPic());
        stateBean.setDefaultHomeBtn(R.drawable.eshop_ic_home_purchase_short);
        stateBean.setDefaultHomeLongBtn(R.drawable.eshop_ic_home_purchase_long);
        stateBean.setBtnText(BaseHelper2.getApplication().getString(R.string.eshop_enter));
        stateBean.setBtnDetailText(BaseHelper2.getApplication().getString(R.string.eshop_enter));
        stateBean.setDefaultDetailBtn(R.drawable.eshop_detail_bg_enter);

        EshopHomeConfigBean.DetailBean detailConfig = EshopConfigManager.get().getDetailConfig();
        // The enter stroke colour and picture come from the detail config, and the stroke falls
        // back to green when the config colour is empty.
        stateBean.setTxtStroke(TextUtils.isEmpty(detailConfig.getEnterBtnStrokeColor())?DEFAULT_ENTER_STROKE_COLOR:detailConfig.getEnterBtnStrokeColor());
        stateBean.setBtnUrl(detailConfig.getEnterBtnPic());
        return stateBean;
    }

    /**
     * Purchase state sets the same fields from the same config getters as the enter state, so both
     * render alike, and an edit to one must be repeated in the other to keep them matching.
     */
    private static EshopStateUiBean buildPurchaseState() {
        // 首页购买按钮配置
        EshopStateUiBean stateBean = buildFreeState();
        EshopHomeConfigBean homeBean = EshopConfigManager.get().getHomeConfigBean();
        stateBean.setHomeBtnImg(homeBean.getPurchaseBtnPic());
        stateBean.setHomeLongImg(homeBean.getPayBtnBigPic());
        stateBean.setDefaultHomeBtn(R.drawable.eshop_ic_home_purchase_short);
        stateBean.setDefaultHomeLongBtn(R.drawable.eshop_ic_home_purchase_long);
        stateBean.setBtnText(BaseHelper2.getApplication().getString(R.string.eshop_enter));
        stateBean.setBtnDetailText(BaseHelper2.getApplication().getString(R.string.eshop_enter));
        stateBean.setDefaultDetailBtn(R.drawable.eshop_detail_bg_enter);


        EshopHomeConfigBean.DetailBean detailConfig = EshopConfigManager.get().getDetailConfig();
        stateBean.setTxtStroke(TextUtils.isEmpty(detailConfig.getEnterBtnStrokeColor())?DEFAULT_ENTER_STROKE_COLOR:detailConfig.getEnterBtnStrokeColor());
        stateBean.setBtnUrl(detailConfig.getEnterBtnPic());
        return stateBean;
    }

    /**
     * Default state sets the pay images and strokes for home and detail, plus the watch-ad detail
     * button with the reward background. Unlike the other colours, the reward stroke is passed on
     * with no fallback, so an empty config value stays empty.
     */
    private static EshopStateUiBean buildDefaultState() {
        EshopHomeConfigBean homeBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        EshopStateUiBean.Builder builder = new EshopStateUiBean.Builder();
        //首页配置
        String homeBtn = homeBean.getPayBtnPic();
        String homeLongBtn = homeBean.getPayBtnBigPic();
        String homeTextStroke = TextUtils.isEmpty(homeBean.getPayStrokeColor()) ? DEFAULT_PAY_STROKE_COLOR : homeBean.getPayStrokeColor();
        int defaultHomeBtn = R.drawable.eshop_goods_item_button_short;
        int defaultHomeLongBtn = R.drawable.eshop_goods_item_button_long;
        //详情页配置
        String detailPayBtn = detailBean.getPayBtnPic();
        int defaultDetailBtn = R.drawable.eshop_detail_bg_pay;
        String detailPayStroke = !TextUtils.isEmpty(detailBean.getPayFontColor()) ? detailBean.getPayFontColor() : DEFAULT_PAY_FONT_COLOR;
        //看广告配置
        String adBtnPic = detailBean.getAdBtnPic();
        int defaultAdBtn = R.drawable.eshop_detail_bg_reward;
        String rewardStroke = detailBean.getRewardStrokeColor();

        // The detail text margin is 116 here and 0 in the free bean, and states built on either
        // bean inherit its value.
        EshopStateUiBean stateBean = builder.setDetailPayBtn(detailPayBtn)
                .setDetailPayStroke(detailPayStroke)
                .setDefaultDetailPayRes(defaultDetailBtn)
                .setHomeBtnImg(homeBtn)
                .setHomeLongImg(homeLongBtn)
                .setHomeTextStroke(homeTextStroke)
                .setDefaultHomeBtn(defaultHomeBtn)
                .setDefaultHomeLongBtn(defaultHomeLongBtn)
                .setDefaultHomeBtn(defaultHomeBtn)
                .setDetailBtnUrl(adBtnPic)
                .setDefaultDetailBtn(defaultAdBtn)
                .setDetailBtnStroke(rewardStroke)
                .setDetailTxtMarginLeft(116)
                .build();
        return stateBean;
    }

    /**
     * Dispatches on the state code: -1, 0 and 5 give the default bean, 1 free, 2 purchase, 3 enter
     * and 4 pay. Every other value, for example 6 or -2, falls through to the reward bean.
     */
    public static EshopStateUiBean getStateUi(int state) {
        // 页面状态
        switch (state) {
            case -1:
            case 0:
            case 5:
                return buildDefaultState();
            case 1:
                return buildFreeState();
            case 2:
                return buildPurchaseState();
            case 3:
                return buildEnterState();
            case 4:
                return buildPayState();
            default:
                return buildRewardState();
        }
    }

    /**
     * Reward state is the default bean with only the reward label text added.
     */
    private static EshopStateUiBean buildRewardState() {
        EshopStateUiBean state = buildDefaultState();
        state.setBtnText(BaseHelper2.getApplication().getString(R.string.eshop_reward_txt));
        return state;
    }

    /**
     * Free state builds its bean from scratch, and the enter and purchase states are built on top
     * of it.
     */
    private static EshopStateUiBean buildFreeState() {
        // 首页限免按钮配置
        EshopHomeConfigBean homeBean = EshopConfigManager.get().getHomeConfigBean();
        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();

        // The label is padded with one space on each side, so a label of N characters becomes a
        // string of N+2.
        String btnText = " " + BaseHelper2.getContext().getString(R.string.eshop_limit_free) + " ";
        //首页配置
        String homeBtn = homeBean.getFreeBtnPic();
        String homeLongBtn = homeBean.getFreeBtnBigPic();
        String homeTextStroke = TextUtils.isEmpty(homeBean.getFreeBtnStrokeColor()) ? DEFAULT_FREE_STROKE_COLOR : homeBean.getFreeBtnStrokeColor();
        int defaultHomeBtn = R.drawable.eshop_reward_item_button_short;
        int defaultHomeLongBtn = R.drawable.eshop_reward_item_button_long;
        String btnDetailText = " " + BaseHelper2.getContext().getString(R.string.eshop_limit_free) + " ";
        //详情页限免配置
        String detailBtn = detailBean.getFreeBtnPic();
        String detailStroke = !TextUtils.isEmpty(detailBean.getFreeBtnStrokeColor()) ? detailBean.getFreeBtnStrokeColor() : DEFAULT_FREE_STROKE_COLOR;
        int defaultDetailBtn = R.drawable.eshop_detail_bg_limited;
        //详情页按钮配置
        String detailPayBtn = detailBean.getEnterBtnPic();
        String detailPayStroke = TextUtils.isEmpty(detailBean.getPayFontColor()) ? DEFAULT_PAY_FONT_COLOR : detailBean.getPayFontColor();
        int defaultDetailPayRes = R.drawable.eshop_detail_bg_pay;
        return new EshopStateUiBean.Builder()
                .setDetailPayBtn(detailPayBtn)
                .setDetailPayStroke(detailPayStroke)
                .setDefaultDetailPayRes(defaultDetailPayRes)
                .setBtnText(btnText)
                .setBtnDetailText(btnDetailText)
                .setHomeBtnImg(homeBtn)
                .setHomeLongImg(homeLongBtn)
                .setHomeTextStroke(homeTextStroke)
                .setDefaultHomeBtn(defaultHomeBtn)
                .setDefaultHomeLongBtn(defaultHomeLongBtn)
                .setDefaultDetailBtn(defaultDetailBtn)
                .setDetailBtnUrl(detailBtn)
                .setDetailBtnStroke(detailStroke)
                .setDetailTxtMarginLeft(0)
                .build();
    }
}

/*
 * Shows a bottom VIP banner driven by a VipConfigBean passed to setVipConfig. updateView picks the
 * background, button icon and text from the config and hides the view when isShow is 0, then
 * dealWithLink parses the config's link into a banner type, "套餐" for vipPurchase links and "VIP中心"
 * otherwise, and a package price. A buy click reports the click and passes the link to
 * ShopManager's callback's openProtocol, and recordExposure reports a show. isBannerShowing
 * follows the visibility that this class sets, so exposure is only recorded for a visible banner.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageUtil;
import com.ralbetec.jalnoren.eshop.manager.SoundPlayer;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.taldavex.magina.autolayout.util.ViewLayouts;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 底部banner
 */
public class BottomView extends RelativeLayout {

    private ImageView bgImage;
    private AutoStrokeTextView contentText;
    private View holderView,buyLayout;

    private AutoRelativeLayout buyButton;

    private ImageView payIcon;

    private AutoStrokeTextView buyText;

    private static final String TAG = "BottomView";

    private static final String VIP_PURCHASE_TYPE = "vipPurchase";

    private static final String PROTOCOL_PREFIX = "jalnoren://";

    /**
     * Only overwritten when the link has a non-empty path part, so a link without one reuses the
     * type parsed from an earlier config.
     */
    private String linkType;

    private String packageId;

    private EshopVipConfigBean.VipConfigBean vipConfig;

    private String pageName;

    private View bottomRoot;

    /**
     * Mirrors the visibility set by setVipConfig, updateView and dealWithLink; recordExposure
     * checks it before reporting.
     */
    private boolean isBannerShowing = false;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private final float designHeight = 2338f;
    private final int designWidth = 666;
    private ImageView stoneImage;
    /**
     * Starts as "套餐" and is only changed by dealWithLink after the link passes its early checks,
     * so a link without '?' keeps the previous value.
     */
    private String bannerType = "套餐";
    //1 首页，2 其他页
    private int homeExposureType = 1;
    private int otherExposureType = 2;
    private View.OnClickListener clickListener;
    private float widthRatio=0.04f;

    private void updateView() {
        final EshopVipConfigBean.VipConfigBean config = this.vipConfig;
        // A null config or isShow of 0 hides the whole banner and skips link parsing.
        if (config == null || config.getIsShow() == 0) {
            setVisibility(GONE);
            isBannerShowing = false;
            return;
        }
        setVisibility(VISIBLE);
        isBannerShowing = true;
        //背景图片
        EshopImageUtil.loadImageWithResId(bgImage, config.getBgPic(), R.drawable.eshop_bottom_bg_default);

        //按钮图片
        if (TextUtils.isEmpty(config.getBtnPic())) {
            payIcon.setImageResource(R.drawable.eshop_ic_pay);
        } else {
            EshopImageUtil.loadImageWithResId(payIcon, config.getBtnPic(), R.drawable.eshop_ic_pay);
        }

        buyLayout.setVisibility(config.isShowBtnTxt() ? VISIBLE : GONE);

        // Color.parseColor throws on strings it cannot read; the error is printed and the text
        // keeps its current colour.
        if (!TextUtils.isEmpty(config.getFontColor())) {
            try {
                contentText.setTextColor(Color.parseColor(config.getFontColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears the text first so the stroke text view does not keep the previous config's text.
        contentText.setStrokeText("");
        if (config.isShowDefaultText()) {
            contentText.setTextUnitSize(46);
            contentText.setVisibility(VISIBLE);
            contentText.setStrokeText("超级VIP 解锁旗下200+款APP全部内容");
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setStrokeText(config.getText());
            contentText.setTextUnitSize(46);
            contentText.invalidate();
        }
        dealWithLink();
    }

    private void initView() {

        View.inflate(getContext(), R.layout.eshop_layout_bottom, this);
        bgImage = findViewById(R.id.ivBg);
        bottomRoot = findViewById(R.id.bottomRoot);
        buyButton = findViewById(R.id.rlBtn);
        payIcon = findViewById(R.id.ivPay);
        stoneImage = findViewById(R.id.ivStone);
        buyText = findViewById(R.id.tvBuy);
        contentText = findViewById(R.id.tvContent);
        holderView = findViewById(R.id.rlHolder);
        buyLayout = findViewById(R.id.llBuy);
        View clickHolder = findViewById(R.id.clickHolder);
        clickHolder.setOnClickListener(BottomView::onHolderClick);
        UIUtils.INSTANCE.setButtonAni(buyButton);

        if (ItemSizeManager.get().isNeedResize()) {
            ViewLayouts.setRelativeSize(holderView, ItemSizeManager.get().getSideMargin(),
                    0f);
        }
        float rate = com.taldavex.magina.autolayout.AutoLayout.getUnitSize();
        // totalWidth is how far 2339 design units, in pixels, exceed the screen width. With unit
        // size 1 and a 2000-pixel screen it is 339, so leftHolderMargin is 666 − 169.5 = 496.5,
        // which is divided by the unit size again because setRelativeSizeMargins takes layout
        // units.
        float totalWidth = rate * 2339   - com.taldavex.magina.autolayout.AutoLayout.getScreenWidth();
        float leftHolderMargin = 666 * rate - totalWidth / 2;
        ViewLayouts.setRelativeSizeMargins(contentText, 0, 0, leftHolderMargin / rate, 0, 0, 0);
        // Posted so the gradient is built after layout, when buyText has a real width; before that
        // getWidth() is 0 and the gradient would have no span.
        buyText.post(new Runnable() {
            @Override
            public void run() {
                LinearGradient linearGradient = new LinearGradient(0, 0, buyText.getWidth(), 0,
                        new int[]{0xfffff4d3, 0xffffdaa0}, null, Shader.TileMode.REPEAT);
                buyText.getPaint().setShader(linearGradient);
            }
        });

        buyButton.setOnClickListener(v -> {
            onBuyClick(v);
        });
    }

    @SuppressLint("SetTextI18n")
    private void dealWithLink() {
        //协议字段
        if (vipConfig == null) {
            return;
        }
        String link = vipConfig.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            String protocol = link.replaceFirst(PROTOCOL_PREFIX, "");
            String[] strSplit = protocol.split("[?]");
            if (strSplit.length == 0) {
                return;
            }
            //长度为1，表示参数为空
            if (strSplit.length < 2) {
                return;
            }
            //取得协议类型vipPurchase
            if (!TextUtils.isEmpty(strSplit[0])) {
                String[] split = strSplit[0].split("[/]");
                // The path must be exactly two '/' parts, and the second gives the link type.
                if (split.length != 2) {
                    //出现异常
                    EshopLogUtil.e(TAG, "dealWithLink,协议异常");
                    return;
                }
                linkType = split[1].trim();
            }

            if (TextUtils.equals(linkType, VIP_PURCHASE_TYPE)) {
                bannerType = "套餐";
                stoneImage.setVisibility(GONE);
                //params，有值
                String params = strSplit[1].replaceFirst(strSplit[0], "");
                if (!TextUtils.isEmpty(params) && params.length() > 1) {
                    int index = params.startsWith("?") ? 1 : 0;
                    String p = params.substring(index);
                    if(!p.startsWith("{")){
                        // Parameters that do not start with '{' are taken as URL-encoded JSON and
                        // decoded as UTF-8 first.
                        p = URLDecoder.decode(p,"UTF-8");
                    }
                    JSONObject packageIdObj = new JSONObject(p);
                    packageId = packageIdObj.optString("packageID");
                    stoneImage.setVisibility(GONE);
                    assert ShopManager.INSTANCE.getCallback() != null;
                    ShopManager shopManager = ShopManager.INSTANCE;
                    // A null callback throws here; the catch below prints it and leaves the view
                    // as updateView left it.
                    String price = shopManager.getCallback().getPrice(packageId);
                    EshopLogUtil.e(TAG, "获取到的价格数据：" + price);

                    // Without a price the banner is hidden entirely; otherwise the button shows
                    // the unit and price padded with single spaces.
                    if (TextUtils.isEmpty(price)) {
                        setVisibility(GONE);
                        isBannerShowing = false;
                    } else {
                        buyLayout.setVisibility(VISIBLE);
                        buyText.setStrokeText(" " + getContext().getString(
                                R.string.eshop_price_unit) + " " + shopManager.getCallback().getPrice(packageId) + " ");
                    }
                }
            } else {
                bannerType = "VIP中心";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onHolderClick(View view) {
    }

    private void onBuyClick(View view) {
        // Repeated taps that CommonUtil.isFastDoubleClick reports are dropped before the sound
        // plays; the sound then plays even when there is no link to open.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        SoundPlayer.INSTANCE.playClick(getContext());
        if (vipConfig == null || TextUtils.isEmpty(vipConfig.getLink())) {
            return;
        }
        try {
            // The external click listener only fires for package banners, while the analytics and
            // openProtocol run for both banner types.
            if (TextUtils.equals("套餐", bannerType) && clickListener != null) {
                clickListener.onClick(view);
            }
            recordBuyClick();
            // The last argument is 0 when pageName is "首页" and 1 for any other page, including a
            // null pageName.
            ShopManager.INSTANCE.getCallback().openProtocol(vipConfig.getLink(), 0, TextUtils.equals(pageName, "首页") ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public boolean isBannerShowing() {
        return isBannerShowing;
    }

    public void setVipConfig(EshopVipConfigBean.VipConfigBean vipConfig) {
        // For the international app the banner is hidden without storing the new config, so
        // vipConfig keeps any earlier value.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            EshopLogUtil.e(TAG, "海外版本，不展示底部Banner");
            setVisibility(GONE);
            isBannerShowing = false;
            return;
        }
        this.vipConfig = vipConfig;
        EshopLogUtil.e(TAG,"底部Banner的数据是："+ JsonUtil.toJson(vipConfig));
        try {
            // Exceptions thrown while updating views are printed, so a bad config leaves the
            // banner partly updated instead of failing the caller.
            updateView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void recordBuyClick() {
        EshopAioManager.recordBottomBannerClick(pageName, bannerType);
        SharjahEventManager.get().recordBottomClick(pageName, bannerType);
    }

    public void recordExposure() {
        ShopManager shopManager = ShopManager.INSTANCE;
        // Reports nothing for the international app or while the banner is hidden; the callback's
        // exposure also needs a callback and a config.
        if (shopManager.isInternationalApp() || !isBannerShowing) {
            return;
        }
        EshopAioManager.recordBottomBannerShow(pageName, bannerType);
        SharjahEventManager.get().recordBottomShow(pageName, bannerType);
        if (shopManager.getCallback() != null && vipConfig != null) {
            shopManager.getCallback().onExposure(TextUtils.equals(pageName, "首页") ? homeExposureType :
                    otherExposureType, vipConfig.getLink());
        }
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}

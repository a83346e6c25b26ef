/*
 * Fills a product detail side bar with the product's title, description, prices, icon and action
 * buttons, driven by a numeric purchase state. bindProductDetail is the entry point: it clears the
 * texts, then either binds the pay data directly or asks the shop callback for store product info
 * and binds that when it arrives. It then loads the icon and derives a shadow from it, styles the
 * buttons for the state, sizes the scroll container and schedules a check of the reward price row.
 * updateButtonsByState sets which buttons are visible, and layoutButtons reads those visibilities,
 * so it gives the right sizes only after the state has been applied. Width-dependent steps are
 * posted or delayed 100 ms because they read sizes that exist only after a layout pass.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.databinding.SidebarBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryProvider;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageUtil;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.ViewLayouts;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Holds one sidebar binding for its whole life; every method changes views, so calls belong on the
 * Android main thread.
 */
public class EshopSideBarUiManager {
    private static final String LOG_TAG = "EshopSideBarUiManager";
    /**
     * Both listeners start null, and the click handlers ignore taps until a setter has supplied
     * one.
     */
    private View.OnClickListener buyClickListener;
    private View.OnClickListener detailClickListener;
    private SidebarBinding binding;

    /**
     * initViews runs once here, so the touch animation, root width, transition name and click
     * routing are in place before any bind call.
     */
    public EshopSideBarUiManager(SidebarBinding sidebarBinding) {
        binding = sidebarBinding;
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void bindPayData(EshopPayDataBean payData) {
        String currency;
        if (TextUtils.isEmpty(payData.getCurrencyCode())) {
            final String string = BaseHelper2.getContext().getString(R.string.eshop_price_unit);
            currency = string;
        } else {
            currency = payData.getCurrencyCode();
        }

        binding.payText.setStrokeText(" " + currency + " " + payData.getPrice() + " ");
        binding.originPriceText.setStrokeText(" " + currency + " " + payData.getOriginPrice() + " ");
        // The reward price row shows the origin price, so it reads the same as the pay button's
        // crossed price.
        binding.rewardPriceText.setStrokeText(" " + currency + " " + payData.getOriginPrice() + " ");
        binding.titleText.setStrokeText(payData.getGoodsName());
        binding.contentText.setStrokeText(payData.getDescription());

        // The comparison is on the raw strings, so "10" and "10.00" count as different and both
        // price rows stay visible; two null prices count as equal and hide them.
        if (TextUtils.equals(payData.getPrice(), payData.getOriginPrice())) {
            binding.originPriceLayout.setVisibility(View.GONE);
            binding.rewardPriceLayout.setVisibility(View.GONE);
        } else {
            binding.originPriceLayout.setVisibility(View.VISIBLE);
            binding.rewardPriceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only state 1 keeps the reward price. After 100 ms it hides the price if the reward label
     * overflows its holder or wraps. Otherwise it stacks the price under the label when the two
     * together, plus a scaled gap, are wider than the holder.
     */
    private void updateOriginPriceLayout(int state) {
        if (state == 1) {
            binding.rewardLayout.postDelayed(new Runnable() {
                public void run() {
                    int rewardWidth = binding.rewardHolder.getWidth();
                    int textWidth = binding.rewardText.getWidth();
                    int lines = binding.rewardText.getLineCount();

                    // Gap plus widths. For example, scale 1.0 gives a gap of 1.5 * 13 = 19.5; with
                    // a price row of 80 and a label of 120 the total 219.5 truncates to 219, which
                    // is more than a 200-pixel holder, so the vertical branch is chosen.
                    int rewardPriceWidth = (int) ((AutoLayout.getScale() + 0.5) * 13.0
                            + (binding.rewardPriceLayout.getWidth() + binding.rewardText.getWidth()));

                    // This returns early, so the container orientation keeps whatever value it had
                    // before.
                    if (textWidth > rewardWidth || lines > 1) {
                        EshopLogUtil.e("resizeReward", "行数大于两行，不显示原价");

                        binding.rewardPriceLayout.setVisibility(View.GONE);
                        return;
                    }

                    if (rewardPriceWidth > rewardWidth) {  //换行显示
                        EshopLogUtil.e("resizeReward", "换行显示原价");
                        binding.rewardPriceLayout.setVisibility(View.VISIBLE);
                        binding.rewardContainer.setOrientation(LinearLayout.VERTICAL);
                    } else {    //一行
                        EshopLogUtil.e("resizeReward", "一行可以显示原价");
                        binding.rewardPriceLayout.setVisibility(View.VISIBLE);
                        binding.rewardContainer.setOrientation(LinearLayout.HORIZONTAL);
                    }
                }
            }, 100);
        } else {
            binding.rewardPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty button URL uses the default resource directly; otherwise the remote image loads
     * with the default resource passed along. Color.parseColor throws IllegalArgumentException on
     * a malformed stroke string.
     */
    private void applyDetailPayButton(EshopStateUiBean uiBean) {
        String payBtn = uiBean.getDetailPayBtn();
        if (TextUtils.isEmpty(payBtn)) {
            binding.payIcon.setImageResource(uiBean.getDefaultDetailPayRes());
        } else {
            EshopImageUtil.loadImageWithResId(binding.payIcon, payBtn, uiBean.getDefaultDetailPayRes());
        }
        binding.payText.setStrokeColor(Color.parseColor(uiBean.getDetailPayStroke()));
        binding.originPriceText.setStrokeColor(Color.parseColor(uiBean.getDetailPayStroke()));
        // This clears the grey filter that updateButtonsByState puts on the pay icon in its
        // fallback branch; nothing else in this class removes it.
        binding.payIcon.setColorFilter(null);
    }

    /**
     * visible decides only the reward price row; the label text, stroke colours, left margin and
     * icon always come from uiBean.
     */
    private void applyDetailButtonState(EshopStateUiBean uiBean, boolean visible) {
        binding.rewardPriceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.rewardText.setStrokeColor(Color.parseColor(uiBean.getTxtStroke()));
        binding.rewardPriceText.setStrokeColor(Color.parseColor(uiBean.getTxtStroke()));
        binding.rewardText.setStrokeText(uiBean.getBtnDetailText());
        ViewLayouts.setLinearSizeMarginsDefault(binding.rewardText, 0.0F, 0.0F, uiBean.getDetailTxtMarginLeft(), 0.0F, 0.0F, 0.0F);
        EshopImageUtil.loadImageWithResId(binding.rewardIcon, uiBean.getBtnUrl(), uiBean.getDefaultDetailBtn());
    }

    /**
     * Requests store info for the pay SKU and, if it differs, the bean's in-app product id, so the
     * list holds one or two ids and never the same id twice. A null bean returns before any
     * request is made, and the detail button shown by the caller stays visible.
     */
    private void loadComProductInfo(final ProductDetailBean bean, final EshopPayDataBean payData) {
        if (bean == null) {
            return;
        }

        final ArrayList<String> list = new ArrayList<>();
        final String inAppProductId = bean.getInAppProductID();
        final String sku = payData.getSku();
        list.add(sku);

        if (!TextUtils.equals(sku, inAppProductId)) {
            list.add(inAppProductId);
        }

        assert ShopManager.INSTANCE.getCallback() != null;

        EshopLogUtil.e(LOG_TAG, JsonUtil.toJson(payData));

        ShopManager.INSTANCE.getCallback().getComProductInfo(list, new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> map) throws Exception {
                // The map is keyed by the ids that were sent; an id with no entry gives null,
                // which TextUtils.isEmpty treats like an empty string.
                final String skuInfo = map.get(sku);
                final String aInAppInfo = map.get(inAppProductId);
                EshopLogUtil.e(LOG_TAG, skuInfo);
                if (!TextUtils.isEmpty(skuInfo)) {
                    binding.detailButton.setVisibility(View.GONE);
                    final EshopComInfoBean skuBean = JsonUtil.fromJson(skuInfo, EshopComInfoBean.class);
                    final EshopComInfoBean aInAppBean = !TextUtils.isEmpty(aInAppInfo) ?
                            JsonUtil.fromJson(aInAppInfo, EshopComInfoBean.class) : null;
                    String name = skuBean.getName();
                    String description = skuBean.getDes();
                    // The in-app entry's name and description replace the SKU's only when the ids
                    // differ and that entry parsed.
                    if (!TextUtils.equals(sku, inAppProductId) && aInAppBean != null) {
                        name = aInAppBean.getName();
                        description = aInAppBean.getDes();
                    }

                    // Non-blank values from the bean win over the store values. A null description
                    // or name makes trim throw; the catch keeps the values chosen so far, and
                    // because description is checked first, a null description also skips the name
                    // override.
                    try {
                        if (!TextUtils.isEmpty(bean.getDescription().trim())) {
                            description = bean.getDescription();
                        }

                        if (!TextUtils.isEmpty(bean.getGoodsName().trim())) {
                            name = bean.getGoodsName();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Price prefix order: the string resource, replaced by the store price tag
                    // when there is one, and otherwise by an empty string in the international
                    // app.
                    String string = BaseHelper2.getContext().getString(R.string.eshop_price_unit);
                    if (!TextUtils.isEmpty(skuBean.getPriceTag())) {
                        string = skuBean.getPriceTag();
                    } else if (ShopManager.INSTANCE.isInternationalApp()) {
                        string = "";
                    }

                    binding.payText.setStrokeText(" " + string + " " + skuBean.getPrice() + " ");
                    binding.titleText.setStrokeText(name);
                    binding.contentText.setStrokeText(description);
                    if (!bean.showOriginPrice()) {
                        binding.originPriceLayout.setVisibility(View.GONE);
                        binding.rewardPriceLayout.setVisibility(View.GONE);
                    } else {
                        binding.originPriceLayout.setVisibility(View.VISIBLE);
                        binding.rewardPriceLayout.setVisibility(View.VISIBLE);

                        // The international build formats the crossed price from the SKU's micro
                        // amount through the bean. Other builds show the store's origin price
                        // string as it is.
                        if (ShopManager.INSTANCE.isInternationalApp()) {
                            binding.originPriceText.setStrokeText(" " + string + " " + bean.getFormatOriginPrice(skuBean.getPriceAmountMicros()) + " ");
                        } else {
                            binding.originPriceText.setStrokeText(" " + string + " " + skuBean.getOriginPrice() + " ");
                        }

                        binding.rewardPriceText.setStrokeText(" " + string + " " + (ShopManager.INSTANCE.isInternationalApp()
                                ? bean.getFormatOriginPrice(skuBean.getPriceAmountMicros()) : skuBean.getOriginPrice()) + " ");
                    }

                    // Both price texts are redrawn and the orientation and container height
                    // recomputed, because the texts are now wider or narrower than the cleared
                    // ones that were measured before.
                    binding.payText.invalidate();
                    binding.originPriceText.invalidate();
                    adjustPriceOrientation();
                    layoutButtons();
                } else if (!ShopManager.INSTANCE.isInternationalApp()) {
                    binding.detailButton.setVisibility(View.GONE);
                    bindPayData(payData);
                    adjustPriceOrientation();
                    layoutButtons();
                }

                // This runs after either branch and overrides them, so the reward price only
                // survives in pay state 1.
                if (payData.getPayState() != 1) {
                    binding.rewardPriceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * After 100 ms it puts the origin price beside the pay price only when both widths plus the
     * scaled gap fit strictly inside the holder. For example, at scale 1.0: 19.5 + 60 + 100 =
     * 179.5, truncated to 179, is less than 200, so the layout is horizontal; an exact tie goes
     * vertical.
     */
    private void adjustPriceOrientation() {
        binding.payLayout.postDelayed(new Runnable() {
            public void run() {
                int payWidth = binding.payHolder.getWidth();
                int priceWidth = (int) ((AutoLayout.getScale() + 0.5) * 13.0
                        + (binding.originPriceLayout.getWidth() + binding.payText.getWidth()));
                if (priceWidth < payWidth) {
                    binding.priceContainer.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    binding.priceContainer.setOrientation(LinearLayout.VERTICAL);
                }
            }
        }, 100);
    }

    @SuppressLint("DefaultLocale")
    public static String formatPrice(long mc, String dn, String nu) {
        String string;
        try {
            double scale = mc / (Double.parseDouble(dn) / Double.parseDouble(nu));
            double value = scale / 1000000d;
            // Whole values drop the decimals. Others are formatted to two places with
            // Locale.CHINESE, which uses a dot as the decimal separator.
            if (Math.round(value) - value == 0) {
                return String.valueOf((long) value);
            }
            return String.format(Locale.CHINESE, "%.2f", value);
        } catch (Exception e) {
            e.printStackTrace();
            string = nu;
        }
        return string;
    }

    /**
     * Equal strings, including two nulls, match first; otherwise both are compared as numbers, so
     * "10" and "10.00" are equal. If either fails to parse, the result is true.
     */
    private boolean isPriceEqual(String str1, String str2) {
        if (TextUtils.equals(str1, str2)) {
            return true;
        }
        try {
            if (Double.parseDouble(str1) != Double.parseDouble(str2)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void onDetailClick(View view) {
        if (detailClickListener != null) {
            detailClickListener.onClick(view);
        }
    }

    /**
     * Sets the margins of the two buttons from which of them is visible. It subtracts the space
     * they and the goods tip take from the layout height, then caps the scroll container at that
     * height once its content has been measured.
     */
    private void layoutButtons() {
        binding.titleText.postInvalidate();
        binding.contentText.postInvalidate();
        EshopVipConfigBean.VipConfigBean vipBean = EshopConfigManager.get().getDetailVipConfig();
        boolean hasShowVip = vipBean != null && vipBean.getIsShow() == 1;

        final float scale = AutoLayout.getScale();
        int vipHeight = (int) (scale * 126);
        // A shown VIP banner takes 126 scaled units. For example, at scale 1.0 with a layout
        // height of 1080, totalHeight becomes 954.
        final int totalHeight = AutoLayout.getLayoutHeight() - (hasShowVip ? vipHeight : 0);

        boolean isLinearPay = binding.payLayout.getVisibility() == View.VISIBLE;
        boolean isLinearReward = binding.rewardLayout.getVisibility() == View.VISIBLE;

        int dimenTips = binding.goodsTipsText.getVisibility() == View.VISIBLE ? (int) (scale * 147) : 0;

        // The last margin argument shrinks from 23 to 16 when the reward button sits below the pay
        // button.
        if (isLinearReward) {
            ViewLayouts.setLinearSizeMarginsDefault(binding.payLayout, 0, 0, 0, 13, 0, 16);
        } else {
            ViewLayouts.setLinearSizeMarginsDefault(binding.payLayout, 0, 0, 0, 13, 0, 23);
        }

        int payGap = 0;

        if (isLinearPay) {
            // The reserved height per button depends on whether the other button is also shown.
            // Continuing the example with both buttons and the tip visible: 954 - 153 - 147 - 147
            // = 507.
            payGap = (int) ((isLinearReward ? 153 : 163) * scale);
        }

        if (isLinearPay) {
            ViewLayouts.setLinearSizeMarginsDefault(binding.rewardLayout, 0, 0, 0, 0, 0, 23);
        } else {
            ViewLayouts.setLinearSizeMarginsDefault(binding.rewardLayout, 0, 0, 0, 13, 0, 23);
        }

        int rewardGap = 0;

        if (isLinearReward) {
            rewardGap = (int) ((isLinearPay ? 147 : 163) * scale);
        }

        // This is taken now, before the post, so it reflects the visibilities at call time even if
        // they change before the runnable runs.
        final int availableHeight = totalHeight - payGap - rewardGap - dimenTips;

        binding.nsContainer.post(new Runnable() {
            public void run() {
                int titleHeight = binding.titleText.getMeasuredHeight();
                int contentHeight = binding.contentText.getMeasuredHeight();
                int iconHeight = binding.iconLayout.getMeasuredHeight();
                // Content height is the title, text and icon heights plus 84 scaled units. The
                // container takes the smaller of that and availableHeight, so it scrolls only when
                // the content would push the buttons off screen.
                int availableHeight2 = (int) (AutoLayout.getScale() * 84.0F + (titleHeight + contentHeight + iconHeight));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.nsContainer.getLayoutParams();
                if (availableHeight2 >= availableHeight) {
                    params.height = availableHeight;
                    binding.nsContainer.requestLayout();
                } else {
                    params.height = availableHeight2;
                    binding.nsContainer.requestLayout();
                }

                binding.tpsText.post(new Runnable() {
                    public void run() {
                        int width = binding.tpsText.getWidth();

                        // The tips box is resized only when its text is wider than 225 scaled
                        // units, and it is clamped to 480. The width is passed divided by the
                        // scale, the same unscaled form used for the root width in initViews.
                        int dimenMin = (int) (AutoLayout.getScale() * 225);
                        int dimenMax = (int) (AutoLayout.getScale() * 480);
                        if (width > dimenMin) {
                            width = Math.min(width, dimenMax);
                            ViewLayouts.setRelativeSize(binding.tipsContainer, width / AutoLayout.getScale(), 0.0F);
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        // The pay layout opens with a tap animation, while its label is styled later. The pay
        // layout routes taps to the detail listener and the reward layout routes them to the buy
        // listener.
        UIUtils.INSTANCE.setButtonAni(binding.payLayout);
        UIUtils.INSTANCE.setButtonAni(binding.rewardLayout);

        ViewLayouts.setRelativeSize(binding.getRootLayout(), AutoLayout.getLayoutWidth(), 0.0F);

        ViewCompat.setTransitionName(binding.iconLayout, "shareIcon");

        binding.payLayout.setOnClickListener(EshopSideBarUiManager.this::onDetailClick);

        binding.rewardLayout.setOnClickListener(EshopSideBarUiManager.this::onBuyClick);

        // The placeholder icon depends on the international flag, which is read once here.
        binding.defaultIcon.setImageResource(ShopManager.INSTANCE.isInternationalApp() ?
                R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
    }

    private void onBuyClick(View view) {
        if (buyClickListener != null) {
            buyClickListener.onClick(view);
        }
    }

    public void setDetailClickListener(View.OnClickListener onClickListener) {
        detailClickListener = onClickListener;
    }

    public void setBuyClickListener(View.OnClickListener onClickListener) {
        buyClickListener = onClickListener;
    }

    /**
     * Decides which buttons and badges show for a state: 2 and 3 show the purchased badge with the
     * reward button, 1 shows only the reward button, 4 shows only an animated pay button, and 6
     * shows pay plus reward depending on free try. Any other state shows a greyed, unanimated pay
     * button.
     */
    public void updateButtonsByState(int state, ProductDetailBean bean) {
        EshopLogUtil.e(LOG_TAG, state);
        // The reward icon's grey filter is reset first, so a grey left over from an unavailable
        // free try does not carry into the next state.
        binding.rewardIcon.setColorFilter(null);
        if (state == 3 || state == 2) {
            binding.payLayout.setVisibility(View.GONE);
            binding.purchasedIcon.setVisibility(View.VISIBLE);
            binding.rewardLayout.setVisibility(View.VISIBLE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        } else if (state == 1) {
            binding.payLayout.setVisibility(View.GONE);
            binding.purchasedIcon.setVisibility(View.GONE);
            binding.rewardLayout.setVisibility(View.VISIBLE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        } else if (state == 4) {
            binding.payLayout.setVisibility(View.VISIBLE);
            UIUtils.INSTANCE.setButtonAni(binding.payLayout);
            binding.purchasedIcon.setVisibility(View.GONE);
            binding.rewardLayout.setVisibility(View.GONE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        } else if (state == 6) {
            // A provider is created from the goods id turned into a string; free try state -1
            // hides the reward button entirely.
            FreeTryProvider provider = FreeTryManager.getInstance().createFreeTry(bean.getGoodsID() + "");
            binding.payLayout.setVisibility(View.VISIBLE);
            UIUtils.INSTANCE.setButtonAni(binding.payLayout);

            binding.rewardLayout.setVisibility(provider.getFreeTryState() == -1
                    ? View.GONE : View.VISIBLE);

            binding.purchasedIcon.setVisibility(View.GONE);
            //显示国际版subTitle
            binding.rewardTipsLayout.setVisibility(ShopManager.INSTANCE.isInternationalApp() ? View.VISIBLE : View.GONE);

            // An unavailable free try keeps the button visible but fully desaturated, with grey
            // stroke text.
            if (!provider.isFreeTryAvailable()) {
                ColorMatrix cm2 = new ColorMatrix();
                cm2.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter2 = new ColorMatrixColorFilter(cm2);
                binding.rewardIcon.setColorFilter(colorMatrixColorFilter2);
                binding.rewardText.setStrokeColor(Color.parseColor("#818181"));
            }
        } else {
            binding.payLayout.setVisibility(View.VISIBLE);
            binding.purchasedIcon.setVisibility(View.GONE);
            UIUtils.INSTANCE.setButtonAniClear(binding.payLayout);
            ColorMatrix cm3 = new ColorMatrix();
            cm3.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter3 = new ColorMatrixColorFilter(cm3);
            binding.payIcon.setColorFilter(colorMatrixColorFilter3);
            binding.payText.setStrokeColor(Color.parseColor("#818181"));
            binding.originPriceText.setStrokeColor(Color.parseColor("#818181"));

            binding.rewardLayout.setVisibility(View.GONE);
            binding.rewardTipsLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindProductDetail(int state, final ProductDetailBean bean, final EshopPayDataBean payData) {
        //先清空数据
        binding.payText.setStrokeText("");
        binding.titleText.setStrokeText("");
        binding.originPriceText.setStrokeText("");
        binding.contentText.setStrokeText("");
        binding.rewardText.setStrokeText("");
        binding.tpsText.setStrokeText("");
        binding.contentText.postInvalidate();
        binding.payText.postInvalidate();
        binding.rewardText.postInvalidate();
        binding.tpsText.postInvalidate();
        binding.titleText.postInvalidate();
        binding.originPriceText.postInvalidate();

        binding.rewardTipsLayout.setVisibility(View.GONE);

        ShopCallback callback = ShopManager.INSTANCE.getCallback();

        // With a callback that asks to reload, the prices arrive asynchronously and
        // loadComProductInfo lays everything out again when they land. Otherwise the local pay
        // data is bound at once.
        if (callback != null && callback.reloadPayInfo()) {
            binding.detailButton.setVisibility(View.VISIBLE);
            loadComProductInfo(bean, payData);
        } else {
            bindPayData(payData);
            adjustPriceOrientation();
        }

        // Origin goods type 1 shows the goods tip, which layoutButtons then subtracts as 147
        // scaled units.
        if (payData.getOriginGoodsType() == 1) {
            binding.goodsTipsText.setVisibility(View.VISIBLE);
        } else {
            binding.goodsTipsText.setVisibility(View.GONE);
        }

        final String goodsIcon = bean.getGoodsIcon();

        // The previous product's shadow is cleared first, so a failed or gif load never shows a
        // stale silhouette.
        binding.shadowImage.setVisibility(View.INVISIBLE);
        binding.shadowImage.setImageDrawable(null);

        if (TextUtils.isEmpty(goodsIcon)) {
            binding.icon.setVisibility(View.INVISIBLE);
            binding.shadowImage.setVisibility(View.INVISIBLE);
            binding.placeHolderImage.setVisibility(View.VISIBLE);
            binding.defaultIcon.setVisibility(View.VISIBLE);

        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.shadowImage.setVisibility(View.VISIBLE);

            binding.placeHolderImage.setVisibility(View.GONE);
            binding.defaultIcon.setVisibility(View.GONE);
            // On success the work is posted so that the icon's drawable is set before it is read.
            EshopImageUtil.loadImageByType(binding.icon, goodsIcon, null, new ImageLoaderListener() {
                public void onSuccess() {
                    binding.icon.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(goodsIcon)) {
                                assert goodsIcon != null;
                                // The extension test is on the URL text; gif icons get no shadow.
                                if (goodsIcon.endsWith("gif")) {
                                    return;
                                }
                            }

                            Drawable drawable = binding.icon.getDrawable();
                            if (drawable instanceof BitmapDrawable) {
                                // extractAlpha makes a new alpha-only copy of the icon, which is
                                // drawn onto itself with a black paint and shown as the shadow.
                                // Icons that are not BitmapDrawables keep the shadow view empty.
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap().extractAlpha();

                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paint.setColor(Color.parseColor("#000000"));
                                new Canvas(bitmap).drawBitmap(bitmap, 0, 0, paint);

                                binding.shadowImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                public void onError() {
                }
            });
        }

        // States other than 1 to 4 and 6 leave the buttons' text and icons unchanged.
        switch (state) {
            case 1: {
                applyDetailButtonState(EshopStateUiFactory.getStateUi(state), true);
                break;
            }
            case 2:
            case 3: {
                applyDetailButtonState(EshopStateUiFactory.getStateUi(state), false);
                break;
            }
            case 4: {
                applyDetailPayButton(EshopStateUiFactory.getStateUi(state));
                break;
            }
            case 6: {
                // Free try takes its look from the provider instead of EshopStateUiFactory; the
                // reward button is styled only when free try is not disabled (-1).
                FreeTryProvider provider = FreeTryManager.getInstance().createFreeTry(bean.getGoodsID() + "");
                EshopStateUiBean uiBean = provider.getData();

                applyDetailPayButton(uiBean);

                if (provider.getFreeTryState() != -1) {
                    GameFreeConfigBean configBean = FreeTryManager.getInstance().getConfigByGoodsId(bean.getGoodsID() + "");

                    if (configBean.isShowUnlockTimeTips()) {
                        //设置国际版tips
                        binding.rewardTipsLayout.setVisibility(View.VISIBLE);
                        binding.tpsText.setStrokeText(configBean.getUnlockTimeTips());
                    } else {
                        binding.rewardTipsLayout.setVisibility(View.GONE);
                    }
                    //显示所需道具数量
                    if (provider.getFreeTryState() == 3) {
                        // In free try state 3 the reward label becomes the number of props needed,
                        // for example "X5".
                        uiBean.setBtnDetailText("X" + configBean.getNeedPropsNum());
                    }

                    applyDetailButtonState(uiBean, false);
                } else {
                    binding.rewardTipsLayout.setVisibility(View.GONE);
                }
                break;
            }
        }

        // The container height is computed now from the cleared texts, and again once async prices
        // arrive. The reward price check goes last so that its 100 ms delay reads the final sizes.
        layoutButtons();
        updateOriginPriceLayout(state);
    }
}

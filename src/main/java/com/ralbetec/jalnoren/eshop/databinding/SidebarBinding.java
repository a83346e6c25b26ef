/*
 * Binds the sidebar layout eshop_detail_layout_sidebar: its root plus thirty-one required
 * descendants, covering containers, icons, price and reward text, and placeholder views. Callers
 * either inflate the layout, which forwards the root to bind, or call bind on an existing root.
 * bind looks up every view by its layout ID in alphabetical order and throws on the first one that
 * is absent. Only then does it pass all the views positionally to the private constructor. The
 * constructor stores them under field names that often differ from the layout IDs, so the
 * constructor's parameter list is the map between the two.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.widget.ButtonLoadingView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 侧边栏
 */
public final class SidebarBinding implements ViewBinding {
    /**
     * Returned by getRoot and getRootLayout; bind casts the given root to AutoRelativeLayout, so
     * the layout's top element must be one.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Looked up by the layout ID btnLoading.
     */
    @NonNull
    public final ButtonLoadingView detailButton;

    /**
     * Looked up by the layout ID llBtnContainer, through the local variable btnContainer.
     */
    @NonNull
    public final AutoLinearLayout buyButton;

    /**
     * Looked up by the layout ID llContent.
     */
    @NonNull
    public final AutoLinearLayout content;

    /**
     * Looked up by the layout ID ns; typed as the library NestedScrollView rather than an Auto
     * layout.
     */
    @NonNull
    public final NestedScrollView nsContainer;

    @NonNull
    public final AutoLinearLayout llNsContainer;

    /**
     * This field and the two after it hold llPrice, llReward and llTips, in that order.
     */
    @NonNull
    public final AutoLinearLayout priceContainer;

    @NonNull
    public final AutoLinearLayout rewardContainer;

    @NonNull
    public final AutoLinearLayout tipsContainer;

    /**
     * The six layout fields from here come from the rl-prefixed IDs with matching suffixes, such
     * as rlIcon here.
     */
    @NonNull
    public final AutoRelativeLayout iconLayout;

    @NonNull
    public final AutoRelativeLayout originPriceLayout;

    @NonNull
    public final AutoRelativeLayout payLayout;

    @NonNull
    public final AutoRelativeLayout rewardLayout;

    @NonNull
    public final AutoRelativeLayout rewardPriceLayout;

    @NonNull
    public final AutoRelativeLayout rewardTipsLayout;

    /**
     * The image fields from here come from the iv-prefixed IDs, such as ivDefault here and ivIcon
     * for icon.
     */
    @NonNull
    public final ImageView defaultIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView payIcon;

    /**
     * The only image field typed AutoRoundImageView; the other image fields are plain ImageView.
     */
    @NonNull
    public final AutoRoundImageView placeHolderImage;

    @NonNull
    public final ImageView purchasedIcon;

    @NonNull
    public final ImageView rewardIcon;

    @NonNull
    public final ImageView shadowImage;

    @NonNull
    public final AutoStrokeTextView contentText;

    /**
     * Typed AutoTextView, unlike the other text fields, which are AutoStrokeTextView; the layout
     * element must match or bind throws ClassCastException.
     */
    @NonNull
    public final AutoTextView goodsTipsText;

    @NonNull
    public final AutoStrokeTextView originPriceText;

    @NonNull
    public final AutoStrokeTextView payText;

    @NonNull
    public final AutoStrokeTextView rewardText;

    @NonNull
    public final AutoStrokeTextView rewardPriceText;

    @NonNull
    public final AutoStrokeTextView titleText;

    /**
     * Looked up by the layout ID tvTps.
     */
    @NonNull
    public final AutoStrokeTextView tpsText;

    /**
     * payHolder and rewardHolder come from viewPayHolder and viewRewardHolder and are plain View,
     * so any view class satisfies them.
     */
    @NonNull
    public final View payHolder;

    @NonNull
    public final View rewardHolder;

    /**
     * Parameters carry the layout-ID names, and each one is stored once into its renamed field;
     * for example, btnLoading becomes detailButton and ns becomes nsContainer. Many neighbouring
     * parameters share a type, so an order mismatch with the call in bind would compile and bind
     * the wrong views.
     */
    private SidebarBinding(@NonNull AutoRelativeLayout rootView,
                           @NonNull ButtonLoadingView btnLoading,
                           @NonNull AutoLinearLayout btnContainer,
                           @NonNull AutoLinearLayout content,
                           @NonNull NestedScrollView ns,
                           @NonNull AutoLinearLayout llNsContainer,
                           @NonNull AutoLinearLayout llPrice,
                           @NonNull AutoLinearLayout llReward,
                           @NonNull AutoLinearLayout llTips,
                           @NonNull AutoRelativeLayout rlIcon,
                           @NonNull AutoRelativeLayout rlOriginPrice,
                           @NonNull AutoRelativeLayout rlPay,
                           @NonNull AutoRelativeLayout rlReward,
                           @NonNull AutoRelativeLayout rlRewardPrice,
                           @NonNull AutoRelativeLayout rlRewardTips,
                           @NonNull ImageView ivDefault,
                           @NonNull ImageView ivIcon,
                           @NonNull ImageView ivPay,
                           @NonNull AutoRoundImageView ivPlaceHolder,
                           @NonNull ImageView ivPurchased,
                           @NonNull ImageView ivReward,
                           @NonNull ImageView ivShadow,
                           @NonNull AutoStrokeTextView tvContent,
                           @NonNull AutoTextView tvGoodsTips,
                           @NonNull AutoStrokeTextView tvOriginPrice,
                           @NonNull AutoStrokeTextView tvPay,
                           @NonNull AutoStrokeTextView tvReward,
                           @NonNull AutoStrokeTextView tvRewardPrice,
                           @NonNull AutoStrokeTextView tvTitle,
                           @NonNull AutoStrokeTextView tvTps,
                           @NonNull View viewPayHolder,
                           @NonNull View viewRewardHolder
    ) {
        this.rootView = rootView;
        this.detailButton = btnLoading;
        this.buyButton = btnContainer;
        this.content = content;
        this.nsContainer = ns;
        this.llNsContainer = llNsContainer;
        this.priceContainer = llPrice;
        this.rewardContainer = llReward;
        this.tipsContainer = llTips;
        this.iconLayout = rlIcon;
        this.originPriceLayout = rlOriginPrice;
        this.payLayout = rlPay;
        this.rewardLayout = rlReward;
        this.rewardPriceLayout = rlRewardPrice;
        this.rewardTipsLayout = rlRewardTips;
        this.defaultIcon = ivDefault;
        this.icon = ivIcon;
        this.payIcon = ivPay;
        this.placeHolderImage = ivPlaceHolder;
        this.purchasedIcon = ivPurchased;
        this.rewardIcon = ivReward;
        this.shadowImage = ivShadow;
        this.contentText = tvContent;
        this.goodsTipsText = tvGoodsTips;
        this.originPriceText = tvOriginPrice;
        this.payText = tvPay;
        this.rewardText = tvReward;
        this.rewardPriceText = tvRewardPrice;
        this.titleText = tvTitle;
        this.tpsText = tvTps;
        this.payHolder = viewPayHolder;
        this.rewardHolder = viewRewardHolder;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public AutoRelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static SidebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params and the root is
        // attached manually below. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.eshop_detail_layout_sidebar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SidebarBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its ID for the error message.
        int id;
        // Every lookup that returns null breaks out of this block straight to the throw at its
        // end; the returning constructor call is reached only if none did.
        missingId:
        {
            id = R.id.btnLoading;
            // findChildViewById searches only the children of rootView. A rootView that is not a
            // ViewGroup yields null here, so the error names btnLoading.
            ButtonLoadingView btnLoading = ViewBindings.findChildViewById(rootView, id);
            if (btnLoading == null) {
                break missingId;
            }

            id = R.id.ivDefault;
            ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
            if (ivDefault == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivPay;
            ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
            if (ivPay == null) {
                break missingId;
            }

            id = R.id.ivPlaceHolder;
            // The generic lookup is cast to AutoRoundImageView on assignment, so a differently
            // typed element with this ID throws ClassCastException instead of the missing-view
            // error.
            AutoRoundImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceHolder == null) {
                break missingId;
            }

            id = R.id.ivPurchased;
            ImageView ivPurchased = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchased == null) {
                break missingId;
            }

            id = R.id.ivReward;
            ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
            if (ivReward == null) {
                break missingId;
            }

            id = R.id.ivShadow;
            ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivShadow == null) {
                break missingId;
            }

            id = R.id.llBtnContainer;
            // The local name differs from the ID; this view ends up in the buyButton field.
            AutoLinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
            if (btnContainer == null) {
                break missingId;
            }

            id = R.id.llContent;
            AutoLinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.llNsContainer;
            AutoLinearLayout llNsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llNsContainer == null) {
                break missingId;
            }

            id = R.id.llPrice;
            AutoLinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.llReward;
            AutoLinearLayout llReward = ViewBindings.findChildViewById(rootView, id);
            if (llReward == null) {
                break missingId;
            }

            id = R.id.llTips;
            AutoLinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
            if (llTips == null) {
                break missingId;
            }

            id = R.id.ns;
            // The scroll container, stored as nsContainer. Its lookup follows the ll IDs because
            // the order is alphabetical by ID, not by field order.
            NestedScrollView ns = ViewBindings.findChildViewById(rootView, id);
            if (ns == null) {
                break missingId;
            }

            id = R.id.rlIcon;
            AutoRelativeLayout rlIcon = ViewBindings.findChildViewById(rootView, id);
            if (rlIcon == null) {
                break missingId;
            }

            id = R.id.rlOriginPrice;
            AutoRelativeLayout rlOriginPrice = ViewBindings.findChildViewById(rootView, id);
            if (rlOriginPrice == null) {
                break missingId;
            }

            id = R.id.rlPay;
            AutoRelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
            if (rlPay == null) {
                break missingId;
            }

            id = R.id.rlReward;
            AutoRelativeLayout rlReward = ViewBindings.findChildViewById(rootView, id);
            if (rlReward == null) {
                break missingId;
            }

            id = R.id.rlRewardPrice;
            AutoRelativeLayout rlRewardPrice = ViewBindings.findChildViewById(rootView, id);
            if (rlRewardPrice == null) {
                break missingId;
            }

            id = R.id.rlRewardTips;
            AutoRelativeLayout rlRewardTips = ViewBindings.findChildViewById(rootView, id);
            if (rlRewardTips == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AutoStrokeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvGoodsTips;
            // The only lookup typed AutoTextView; it must match the layout element's class.
            AutoTextView tvGoodsTips = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsTips == null) {
                break missingId;
            }

            id = R.id.tvOriginPrice;
            AutoStrokeTextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginPrice == null) {
                break missingId;
            }

            id = R.id.tvPay;
            AutoStrokeTextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tvReward;
            AutoStrokeTextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tvRewardPrice;
            AutoStrokeTextView tvRewardPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardPrice == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AutoStrokeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTps;
            AutoStrokeTextView tvTps = ViewBindings.findChildViewById(rootView, id);
            if (tvTps == null) {
                break missingId;
            }

            id = R.id.viewPayHolder;
            // Plain View lookups accept any view class, so only a missing ID can fail here.
            View viewPayHolder = ViewBindings.findChildViewById(rootView, id);
            if (viewPayHolder == null) {
                break missingId;
            }

            id = R.id.viewRewardHolder;
            View viewRewardHolder = ViewBindings.findChildViewById(rootView, id);
            if (viewRewardHolder == null) {
                break missingId;
            }

            // Argument order follows the constructor's grouping by type, not the lookup order
            // above. With 31 views, a swap between two arguments of the same type, such as two
            // AutoRelativeLayout arguments, compiles silently.
            return new SidebarBinding((AutoRelativeLayout) rootView, btnLoading, btnContainer, content, ns, llNsContainer, llPrice,
                    llReward, llTips, rlIcon, rlOriginPrice, rlPay, rlReward, rlRewardPrice, rlRewardTips, ivDefault, ivIcon, ivPay, ivPlaceHolder, ivPurchased,
                    ivReward, ivShadow, tvContent, tvGoodsTips, tvOriginPrice, tvPay, tvReward, tvRewardPrice, tvTitle, tvTps, viewPayHolder, viewRewardHolder);
        }
        // id still holds the first ID whose lookup failed. It is turned into its resource name, so
        // the exception names the missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * A view binding for the eshop activity layout that holds typed references to the root
 * AutoRelativeLayout and its thirteen children, one of them a nested detail binding. inflate
 * inflates the layout without attaching it, adds it to the parent when asked, and then delegates
 * to bind. bind resolves each child by id in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find, so a returned binding never holds a null reference.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.ShopToTopButton;
import com.ralbetec.jalnoren.eshop.widget.BottomView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityEshopBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView arrow1;

    @NonNull
    public final ImageView arrow2;

    @NonNull
    public final ImageView arrow3;

    @NonNull
    public final AutoRelativeLayout arrowBox;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final BottomView bottomView;

    @NonNull
    public final ImageView buttonClose;

    @NonNull
    public final ShopToTopButton buttonToTop;

    /**
     * Built by DetailActivityBinding.bind on the eshopDetail view, so that layout's own children
     * are resolved when this binding is created.
     */
    @NonNull
    public final DetailActivityBinding eshopDetail;

    @NonNull
    public final ImageView gesture;

    @NonNull
    public final RecyclerView goodsInfoList;

    @NonNull
    public final ErrorLayout layoutError;

    @NonNull
    public final LoadingLayout layoutLoading;

    private ActivityEshopBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView arrow1,
            @NonNull ImageView arrow2, @NonNull ImageView arrow3,
            @NonNull AutoRelativeLayout arrowBox, @NonNull ImageView backgroundImage,
            @NonNull BottomView bottomView, @NonNull ImageView buttonClose,
            @NonNull ShopToTopButton buttonToTop, @NonNull DetailActivityBinding eshopDetail,
            @NonNull ImageView gesture, @NonNull RecyclerView goodsInfoList,
            @NonNull ErrorLayout layoutError, @NonNull LoadingLayout layoutLoading) {
        this.rootView = rootView;
        this.arrow1 = arrow1;
        this.arrow2 = arrow2;
        this.arrow3 = arrow3;
        this.arrowBox = arrowBox;
        this.backgroundImage = backgroundImage;
        this.bottomView = bottomView;
        this.buttonClose = buttonClose;
        this.buttonToTop = buttonToTop;
        this.eshopDetail = eshopDetail;
        this.gesture = gesture;
        this.goodsInfoList = goodsInfoList;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEshopBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEshopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false, so the parent only supplies layout params and
        // the add is done here. When attachToParent is true the parent must be non-null, or
        // addView fails.
        View root = inflater.inflate(R.layout.activity_eshop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEshopBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the view id that was missing. Because lookups run in order, the first absent view
        // is the one reported.
        missingId: {
            id = R.id.arrow_1;
            ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
            if (arrow1 == null) {
                break missingId;
            }

            id = R.id.arrow_2;
            ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
            if (arrow2 == null) {
                break missingId;
            }

            id = R.id.arrow_3;
            ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
            if (arrow3 == null) {
                break missingId;
            }

            id = R.id.arrow_box;
            AutoRelativeLayout arrowBox = ViewBindings.findChildViewById(rootView, id);
            if (arrowBox == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.bottom_view;
            BottomView bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.button_close;
            ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_to_top;
            ShopToTopButton buttonToTop = ViewBindings.findChildViewById(rootView, id);
            if (buttonToTop == null) {
                break missingId;
            }

            id = R.id.eshopDetail;
            View eshopDetail = ViewBindings.findChildViewById(rootView, id);
            if (eshopDetail == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups; a child missing from the detail
            // layout fails there with its own exception.
            DetailActivityBinding bindingEshopDetail = DetailActivityBinding.bind(eshopDetail);

            id = R.id.gesture;
            ImageView gesture = ViewBindings.findChildViewById(rootView, id);
            if (gesture == null) {
                break missingId;
            }

            id = R.id.goods_info_list;
            RecyclerView goodsInfoList = ViewBindings.findChildViewById(rootView, id);
            if (goodsInfoList == null) {
                break missingId;
            }

            id = R.id.layout_error;
            ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            // The cast requires the layout root to be an AutoRelativeLayout; calling bind on any
            // other view type throws ClassCastException.
            return new ActivityEshopBinding((AutoRelativeLayout) rootView, arrow1, arrow2, arrow3,
                    arrowBox, backgroundImage, bottomView, buttonClose, buttonToTop,
                    bindingEshopDetail, gesture, goodsInfoList, layoutError, layoutLoading);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

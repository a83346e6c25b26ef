/*
 * An item view that shows a single product image through the BaseItemView hooks. inflateContent
 * looks up the views, picks the placeholder drawable and may fix the root's width, then bindData
 * loads the item's image URL into the main image. If loading fails, the root and the image are
 * both given the shared item width and height from ItemSizeManager and the placeholder is shown;
 * if it succeeds, the image view's background is cleared.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.EshopImageUtil;
import com.taldavex.magina.autolayout.util.ViewLayouts;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 功能描述:单纯商品大图
 */
public class ImageItemView extends BaseItemView {
    private AutoRoundImageView imageMain;
    private ImageView defaultImage;
    private AutoRelativeLayout rootLayout;

    public ImageItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eshop_layout_item_image;
    }

    @Override
    protected void inflateContent() {
        super.inflateContent();
        rootLayout = findViewById(R.id.root);
        imageMain = findViewById(R.id.ivMain);
        defaultImage = findViewById(R.id.ivDefault);
        // The placeholder drawable is picked once per inflate, based on ShopManager's
        // international-app flag.
        defaultImage.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        if (ItemSizeManager.get().isNeedResize()) {
            // Only the width is set from the shared item size here, with 0f passed as the height;
            // the error path later sets an explicit item height.
            ViewLayouts.setRelativeSize(rootLayout, ItemSizeManager.get().getItemWidth(), 0f);
        }
    }

    @Override
    protected void bindData() {
        String url = itemBean.getImage();
        ImageLoadConfig config = new ImageLoadConfig.Builder().setCropType(1).build();
        EshopImageUtil.loadImageByType(imageMain, url, config, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                // Removes any background the image view had, so only the loaded picture is drawn.
                imageMain.setBackground(null);
            }

            @Override
            public void onError() {
                // After a failed load there may be no picture to size the views, so the root and
                // the image both get the full item width and height before the placeholder is
                // shown.
                ViewLayouts.setRelativeSize(rootLayout, ItemSizeManager.get().getItemWidth(), ItemSizeManager.get().getItemHeight());
                ViewLayouts.setRelativeSize(imageMain, ItemSizeManager.get().getItemWidth(), ItemSizeManager.get().getItemHeight());
                defaultImage.setVisibility(View.VISIBLE);
            }
        });
    }
}

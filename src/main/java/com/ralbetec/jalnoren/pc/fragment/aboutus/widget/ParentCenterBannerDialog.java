/*
 * Shows a banner image from a local file in a dialog sized to fit a fixed bounding box; taps on it
 * open the banner's URL or close the dialog. The constructor inflates the layout and stores the
 * bean before bindListeners, which wires both click targets and then sizes and loads the image.
 * show records an analytics event after the dialog appears, and clicked lets the caller check
 * afterwards whether the banner itself was tapped.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.jalnoren.managers.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.utils.BitmapUtil;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsDialogBannerBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * @desc 家长中心Banner弹窗
 */
public class ParentCenterBannerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bounding box in AutoLayout units. The image is scaled to fit inside it and then converted to
     * pixels with the unit size.
     */
    private static final float MAX_WIDTH = 1286;
    private static final float MAX_HEIGHT = 628;

    private final AboutUsDialogBannerBinding binding;
    private final ParentBannerBean bannerBean;
    /**
     * Set on a banner tap and never reset.
     */
    private boolean clicked;

    public ParentCenterBannerDialog(Context context, ParentBannerBean bannerBean) {
        super(context, R.style.PcBaseDialog);
        binding = AboutUsDialogBannerBinding.inflate(getLayoutInflater());
        this.bannerBean = bannerBean;
        setContentView(binding.getRootLayout());
        bindListeners();
    }

    public void bindListeners() {
        binding.iv.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        loadBannerImage();
    }

    protected void loadBannerImage() {
        try {
            // The bitmap is decoded only to read its size. If decoding returns null, the method
            // exits before sizing or loading, so the view stays empty.
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(bannerBean.getLocalImagePath());
            if (bitmap == null) {
                return;
            }
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            float ratioWidth = MAX_WIDTH / (float) imageWidth;
            float ratioHeight = MAX_HEIGHT / (float) imageHeight;
            // The smaller ratio keeps the aspect ratio and fits both sides. A 2572x628 image gives
            // ratios 0.5 and 1.0, so the ratio is 0.5 and the box is 1286x314. Smaller images are
            // scaled up in the same way.
            float ratio = Math.min(ratioWidth, ratioHeight);
            float width = imageWidth * ratio * AutoLayout.getUnitSize();
            float height = ratio * imageHeight * AutoLayout.getUnitSize();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.iv.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            BBImageLoader.loadImage(binding.iv, "file://" + bannerBean.getLocalImagePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * 点击
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        if(CommonHelper.INSTANCE.isFastClick()){
            return;
        }
        // A banner tap opens the URL but leaves the dialog open; only the close button dismisses
        // it.
        if (v == binding.iv) {
            clicked = true;
            AboutUsAnalysisHelper.recordDetail("点击");
            CommonHelper.INSTANCE.openBrowser(bannerBean.getUrl());
        } else if (v == binding.ivClose) {
            AboutUsAnalysisHelper.recordDetail("关闭");
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        AboutUsAnalysisHelper.recordBack();
    }
}

/*
 * Works out, once when the singleton is first created, the sizes of the detail screen in design
 * units: item width and height, sidebar width and video height. It compares the screen height from
 * AutoLayout with a base value from resources. Larger screens get sizes taken from fixed fractions
 * of that height. Otherwise the default 1200-wide item is widened to absorb spare width beyond a
 * notch-aware margin. Heights always keep the 1200-wide proportions of the defaults.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.autolayout.helper.AutoLayoutHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.taldavex.magina.autolayout.AutoLayout;

public class ItemSizeManager {
    private static final String TAG = "ItemSizeManager";
    // 单例对象
    private volatile static ItemSizeManager instance;

    //屏幕高度和基准屏幕高度比例
    private static final double THRESHOLD_SCALE = 1.05;
    private boolean needResize;

    //原始item数据
    private float itemWidth = 1200;
    private float itemHeight = 570;
    private float sideBarWidth = 600;
    private float videoHeight = 675;

    /**
     * Stays 30 in the resize path; the other path replaces it with 50 plus any notch width.
     */
    private int maxRemainWidth = 30;
    //基准ui下的宽高比
    private final double standerItemPer = 0.625;
    /**
     * Fractions of the screen height used for item width and sidebar width when resizing.
     */
    private final double itemPer = 0.59;
    private final double sideBarPer = 0.315;

    public static ItemSizeManager get() {
        if (instance == null) {
            synchronized (ItemSizeManager.class) {
                if (instance == null) {
                    instance = new ItemSizeManager();
                }
            }
        }
        return instance;
    }

    private ItemSizeManager() {
        init();
    }

    private void init() {
        float unitSize = AutoLayout.getUnitSize();

        int heightScreen = AutoLayout.getPhoneHeight();
        float heightStander = getInteger(R.integer.eshop_width_stander);

        float scaleStander = heightScreen / heightStander;
        // Example: a resource value of 1920 and a screen of 2160 give a scale of 1.125, which is
        // above 1.05, so resizing is needed.
        needResize = scaleStander > THRESHOLD_SCALE;

        if (needResize) {
            itemWidth = (float) (heightScreen * itemPer) / unitSize;
            // itemWidth must be set first; the height keeps the 1200:570 ratio, so a width of 1300
            // gives a height of 617.5.
            itemHeight = (itemWidth / 1200.0f) * itemHeight;
            sideBarWidth =  (float) (heightScreen * sideBarPer)  / unitSize;
            videoHeight = (itemWidth * videoHeight / 1200.0f);
        }

        if (!needResize) {
            int remain = 0;
            if (AutoLayoutHelper.hasNotch(BBHelper.getAppContext())) {
                // The second element of the notch size is converted from pixels to design units
                // before being added to the margin.
                remain = (int) (AutoLayoutHelper.getNotchSize(BBHelper.getAppContext())[1] / unitSize);
                maxRemainWidth = remain + 50;
            } else {
                maxRemainWidth = 50;
            }

            // remain is 0 without a notch, so the sidebar only grows by the notch width.
            sideBarWidth += remain;
            // Example: 1920 units of screen minus 1200 + 600 leaves 120, which is above 50, so the
            // item grows by 70 to 1270. Height becomes 603.25 and video height 714.375.
            int remainWidth = (int) (heightScreen / unitSize - (itemWidth + sideBarWidth));
            if (remainWidth > maxRemainWidth) {
                needResize = true;
                itemWidth += (remainWidth - maxRemainWidth);
                itemHeight = (itemWidth / 1200.0f) * itemHeight;
                videoHeight = (itemWidth * videoHeight / 1200.0f);
            }

            EshopLogUtil.e(TAG, "itemWidth=" + itemWidth);
            EshopLogUtil.e(TAG, "videoHeight=" + videoHeight);
        }
    }

    public boolean isNeedResize() {
        return needResize;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public float getSideBarWidth() {
        return sideBarWidth;
    }

    /**
     * 边距：刘海可让出的宽度（设计单位）
     */
    public float getSideMargin() {
        return maxRemainWidth;
    }

    private int getInteger(int id) {
        // Needs BBHelper's app context to be set before the singleton is first created.
        return BBHelper.getAppContext().getResources().getInteger(id);
    }
}

/*
 * Drives the product detail screen's bound views. It sizes a vertical list beside a side bar and
 * fills it from a ProductDetailBean: an optional introduction video item comes first, then one
 * image item per '$'-separated picture URL. A tapped video item moves into a full-screen container
 * and back again. initView must run before initRecyclerData, because the adapter and scroll
 * listener are created there. The pause flag and the current video view are shared by the
 * lifecycle callbacks and a task posted one second after the data is set, which starts auto-play
 * and stops it again if a pause came in meanwhile.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.databinding.DetailActivityBinding;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.detail.manger.MyScrollListener;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.UIUtils;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：主界面ui管理类
 */
public class EshopMainUiManager {
    private static final String TAG = "EshopMainUiManager";

    private DetailActivityBinding binding;
    private EshopItemAdapter adapter;
    private Context context;
    private MyScrollListener myScrollListener;
    /**
     * Set by onPause and onDestroy, and cleared by onResume and initRecyclerData; the delayed
     * auto-play task reads it.
     */
    private boolean isPause;
    private EshopVipConfigBean.VipConfigBean vipConfigData;
    /**
     * The video item now playing or full screen; set by toFullScreen and the auto-play task, and
     * released and nulled in onDestroy.
     */
    private VideoItemView videoItemView;
    private View.OnClickListener onCloseListener;
    /**
     * aioMsg joins name and id with '/', e.g. name "Cup" and id 12 give "Cup/12", and goes with
     * each click record.
     */
    private String productId, name, aioMsg;

    public EshopMainUiManager(DetailActivityBinding binding, Context context) {
        this.binding = binding;
    }

    public void initView() {
        // The side bar width is adjusted only when ItemSizeManager asks for a resize; the list is
        // set up either way.
        if (ItemSizeManager.get().isNeedResize()) {
            LayoutUtil.adapterView4RL(binding.rlLeft, ItemSizeManager.get().getSideBarWidth(), 0);
        }
        initRecyclerView();
    }

    public void initUi() {
        UIUtils.INSTANCE.setImageBackground(EshopConfigManager.get().getBgPath(), binding.ivBg);
        vipConfigData = EshopConfigManager.get().getDetailVipConfig();
        binding.bottomView.setVipConfig(vipConfigData);
    }

    private void initRecyclerView() {
        // Phone height from AutoLayout minus the side bar width in units, e.g. 1080 - 200 * 1.5 =
        // 780 pixels.
        int rvWidth = (int) (AutoLayout.getPhoneHeight() - ItemSizeManager.get().getSideBarWidth() * AutoLayout.getUnitSize());
        ((LinearLayout.LayoutParams) binding.rv.getLayoutParams()).width = rvWidth;
        binding.rv.requestLayout();
        binding.rv.setPadding(0, (int) (40 * AutoLayout.getUnitSize()), 0, 0);
        adapter = new EshopItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.rv.setHasFixedSize(true);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.setAdapter(adapter);
        // Only taps on video items open full screen; taps on images do nothing.
        adapter.setOnItemClickListener((absPosition, view, itemBean) -> {//进入全屏模式
            if (view instanceof VideoItemView) {
                toFullScreen((VideoItemView) view);
            }
        });
        boolean isShowIcon = false;
        EshopVipConfigBean.VipConfigBean vipConfigBean = EshopConfigManager.get().getDetailVipConfig();
        // A VIP config with isShow not 0 makes the bottom padding 189 units instead of 40.
        if (vipConfigBean != null && vipConfigBean.getIsShow() != 0) {
            isShowIcon = true;
        }

        // Kept so the delayed auto-play task and onDestroy can reach it.
        binding.rv.addOnScrollListener(myScrollListener = new MyScrollListener());
        binding.rv.setPadding(binding.rv.getPaddingLeft(), binding.rv.getPaddingTop(), binding.rv.getPaddingRight(), isShowIcon ? (int) (189 * AutoLayout.getUnitSize()) : (int) (40 * AutoLayout.getUnitSize()));
    }

    /**
     * Records the click with both analytics managers, then remembers the view so restorePlayView
     * and the lifecycle callbacks act on it; exceptions are printed and swallowed.
     */
    private void toFullScreen(VideoItemView videoItemView) {
        try {
            EshopAioManager.recordBtnClick(aioMsg, "视频");
            String[] ids = {"视频"};
            Map<String, String> maps = new HashMap<>(2);
            maps.put("productId", productId);
            maps.put("productName", name);
            SharjahEventManager.get().recordDetailClick(ids, maps);

            this.videoItemView = videoItemView;
            videoItemView.toFullScreen(binding.rlFullScreenView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initListener() {
        // Rapid repeat taps are dropped; a kept tap returns the video to its list slot.
        binding.rlFullScreenView.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            EshopAioManager.recordBtnClick(aioMsg, "视频");
            restorePlayView();
        });

        // setOnCloseListener must be called before a tap, since the listener is used without a
        // null check.
        binding.ivClose.setOnClickListener(v -> onCloseListener.onClick(v));
    }

    /**
     * A null bean leaves the list unchanged; a video item has type 1, and image items have type 0
     * with an empty video URL.
     */
    public void initRecyclerData(ProductDetailBean productDetailBean) {
        if (productDetailBean == null) return;

        isPause = false;

        productId = String.valueOf(productDetailBean.getGoodsID());
        name = String.valueOf(productDetailBean.getGoodsName());
        aioMsg = name + "/" + productId;
        List<EshopDetailItemBean> data = new ArrayList<>(1);

        if (!TextUtils.isEmpty(productDetailBean.getIntroduceUrl())) {
            data.add(new EshopDetailItemBean(productDetailBean.getIntroduceCoverUrl(), productDetailBean.getIntroduceUrl(), 1, String.valueOf(productDetailBean.getGoodsID())));
        }

        if (!TextUtils.isEmpty(productDetailBean.getIntroducePicList())) {
            // For example, "a.jpg$b.jpg" yields two image items.
            String[] images = productDetailBean.getIntroducePicList().split("\\$");
            for (String url : images) {
                data.add(new EshopDetailItemBean(url, "", 0, String.valueOf(productDetailBean.getGoodsID())));
            }
        }

        adapter.setDataSet(data);
        // One second later, auto-play the visible video and keep its view; if paused meanwhile,
        // call stopPlayback(false). Failures are printed and swallowed.
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    if (myScrollListener != null) {
                        myScrollListener.autoPlay(binding.rv);
                        videoItemView = myScrollListener.getVideoItemView();
                    }
                    if (isPause) {
                        videoItemView.stopPlayback(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    private void restorePlayView() {
        Log.d(TAG, "restorePlayView() called");
        if (videoItemView != null) {
            Log.d(TAG, "restorePlayView() videoItemView!=null");
            videoItemView.toSmallScreen(binding.rlFullScreenView);
        }
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * Only the right inset is used, as the close button's right margin.
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        try {
            LayoutUtil.adapterView4RL(binding.ivClose, 0, 0, 0, 0, right, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onBackPress() {
        if (adapter != null) {
            adapter.setDataSet(new ArrayList<>());
        }
    }

    public void onResume() {
        isPause = false;
    }

    public void onPause(boolean reallyPause) {
        isPause = true;
        if (videoItemView != null) {
            videoItemView.stopPlayback(reallyPause);
        }
    }

    /**
     * Nulling the view makes later pause calls skip it.
     */
    public void onDestroy() {
        isPause = true;
        if (videoItemView != null) {
            videoItemView.releasePlayer();
            videoItemView = null;
        }
        if (myScrollListener != null) {
            myScrollListener.onDestroy();
        }
    }
}

/*
 * Drives the home-screen remove-ads entry button. The constructor decides once whether the entry
 * may exist at all and loads its config: the pay plugin must be present, the AdBase module must be
 * present, and the app must not be the hero package. updateButton, also reached through refresh,
 * then decides visibility, picks an image from subscription and purchase state, installs the click
 * handler and reports that the entry was shown. Every method reads the shared purchasesEnterBtn
 * and welcomeRight fields, which stay null when the constructor exits early, so later calls become
 * logged no-ops.
 */
package com.jalnoren.plugin.magicview.purchases;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.base.AdLogger;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.ImageLoader;
import com.jalnoren.managers.PayManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.pao.PaoConfig;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.jalnoren.utils.ClickUtil;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.ToastUtil2;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

/**
 * 首页内购入口
 */
public class PurchasesEnterButton {
    /**
     * Stays null when any constructor check fails, and every method tests it before touching the
     * view.
     */
    private ImageView purchasesEnterBtn;
    private String enterTag = "google_purchase_enter_tag";
    /**
     * Set in the constructor and replaced by a default instance when the config has none, so it is
     * non-null whenever purchasesEnterBtn is set.
     */
    private RemoveAdEntryConfigBean.WelcomeRight welcomeRight;
    /**
     * Limits the source-route write to once per instance, while the exposure event in
     * reportEntryShown is still sent on every visible update.
     */
    private boolean routeReported = false; // 首页去广告入口路由是否上报过

    public PurchasesEnterButton(ImageView purchasesEnterBtn) {

        // 不展示入口
        if (PayManager.INSTANCE.getPayPlugin() == null) {
            // Each early return happens before the view is stored, so the passed ImageView is left
            // exactly as it was and this instance stays inert.
            logEntryEvent("GooglePlayPurchasesPao.INSTANCE.getPlugin() == null");
            return;
        }

        if (!BBModuleApi.hasModule("AdBase")) {
            logEntryEvent("!ModuleManager.contain(AppModuleName.AdBase)");
            return;
        }

        if (isHeroApp()) {
            logEntryEvent("isHeroApp");
            return;
        }

        welcomeRight = RemoveAdEntryConfigBean.Companion.create().getWelcomeRight();
        if (welcomeRight == null) {
            welcomeRight = new RemoveAdEntryConfigBean.WelcomeRight();
        }
        logEntryEvent("welcomeRightConfigBean = " + JsonUtil.toJson(welcomeRight));
        this.purchasesEnterBtn = purchasesEnterBtn;
        // Only the press effect is attached here; the click listener is set later, in
        // updateButton, and only on the path that shows the entry.
        this.purchasesEnterBtn.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    /**
     * 加载去广告入口图片
     */
    private void loadPurchasesEnterConfigImage() {
        logEntryEvent("loadPurchasesEnterConfigImage");
        if (purchasesEnterBtn == null) {
            return;
        }

        if (welcomeRight == null) {
            return;
        }

        // The remote image is loaded only when entryImage is non-empty; otherwise the drawable
        // chosen in updateButton stays, and a failed load falls back to the default buy-button
        // drawable.
        int defaultResId = R.drawable.magic_view_purchase_btn;
        String entryImage = welcomeRight.getEntryImage();
        if (!TextUtils.isEmpty(entryImage)) {
            ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder().setErrorResId(defaultResId);
            ImageLoader.display(purchasesEnterBtn, entryImage, builder.build(), null);
        }
    }

    private boolean isHeroApp() {
        // The entry is suppressed only when the running package name equals this one fixed id.
        return TextUtils.equals("com.ralbetec.jalnoren.hero", App.get().getPackageName());
    }

    private void reportEntryShown() {
        if (purchasesEnterBtn == null) {
            return;
        }
        // Sent each time the entry is shown, labelled with the current network state.
        trackEventWithNetworkState("O3DBCA85E_C36A_299A_F39B_EF714006975E");

        if (!routeReported) {
            RemoveAdsPao.INSTANCE.setSourceRoute(new SubscribeSourceRouteBean("首页", "首页去广告入口"));
            routeReported = true;
        }
    }

    /**
     * 展示去广告页面
     */
    private void openRemoveAdsPage() {
        if (welcomeRight == null) {
            return;
        }
        // 埋点
        trackEventWithNetworkState("M8167218B_193B_E5EC_D8ED_B7BF60D07C9C");
        if (!NetUtil.isNetActive()) {
            ToastUtil2.showToast(DeviceUtil.getStringById(R.string.setting_net));
            return;
        }
        // The same showType that updateButton compares with 100 decides which page variant opens.
        RemoveAdsPao.INSTANCE.showRemoveAds(welcomeRight.getShowType(), false,
                new SubscribeSourceRouteBean("首页", "首页去广告入口"));
    }

    private void logEntryEvent(String msg) {
        AdLogger.INSTANCE.log("remove_ad_entry_tag", msg, "欢迎页入口");
    }

    private void trackEventWithNetworkState(String eventId) {
        String networkState;
        if (!NetUtil.isNetActive()) {
            networkState = "无网络";
        } else {
            networkState = "有网络";
        }
        // The event always carries one of exactly two labels: "无网络" when the network is not
        // active, otherwise "有网络".
        AnalyticsManager.getInstance().reportEvent(eventId, networkState);
    }

    /**
     * 刷新入口
     */
    public void refresh() {
        updateButton();
    }

    /**
     * 使入口不展示
     */
    public void hideEntry() {
        if (purchasesEnterBtn == null) {
            return;
        }
        // INVISIBLE keeps the button's layout space, so neighbouring views do not shift when the
        // entry hides.
        purchasesEnterBtn.setVisibility(View.INVISIBLE);
        logEntryEvent("initGame mPurchasesEnterBtn INVISIBLE");
    }

    /**
     * 更新内购按钮的状态
     */
    public void updateButton() {
        // Hiding checks run first, and each of them returns before the click listener and the
        // exposure report, so a hidden entry never reports being shown.
        if (purchasesEnterBtn == null) {
            logEntryEvent("mPurchasesEnterBtn == null");
            return;
        }

        if (welcomeRight == null) {
            logEntryEvent("welcomeRightConfigBean == null");
            return;
        }

        if (!welcomeRight.isShow()) {
            purchasesEnterBtn.setVisibility(View.INVISIBLE);
            logEntryEvent("后台配置不展示");
            return;
        }

        PaoConfig paoConfig = PaoConfig.INSTANCE;

        // 是订阅的不再展示
        if (paoConfig.isSubscribed()) {
            purchasesEnterBtn.setVisibility(View.INVISIBLE);
            logEntryEvent("是订阅会员，不展示");
            return;
        }

        // A union VIP who has not bought remove-ads has the entry hidden.
        if (BBPayHelper.isUnionVip() && !RemoveAdsPao.INSTANCE.isRemoveAdsPurchased()) {
            logEntryEvent("用户购买了内购，并且只有全解锁");
            purchasesEnterBtn.setVisibility(View.INVISIBLE);
            return;
        }

        // 展示类型为100且不需要展示广告时，不展示
        if (welcomeRight.getShowType() == 100
                && !RemoveAdsPao.INSTANCE.needShowAdView()) {
            logEntryEvent("!RemoveAdsPao.INSTANCE.needShowAdView()");
            purchasesEnterBtn.setVisibility(View.INVISIBLE);
            return;
        }

        // Image choice, traced: paid member and remove-ads bought with everything unlocked gives
        // the success image; the same with only isEnabled or union VIP gives the unlock-all image;
        // with none of the three it gives the buy image.
        if (RemoveAdsPao.INSTANCE.isPaidMember() && RemoveAdsPao.INSTANCE.isRemoveAdsPurchased()) {
            if (paoConfig.isUnlockedAll() || paoConfig.isEnabled() || BBPayHelper.isUnionVip()) {
                if (paoConfig.isUnlockedAll()) {
                    purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_success);
                } else {
                    purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_unlock_all);
                }

            } else {
                // 否则显示购买按钮
                purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_btn);
            }
        } else if (RemoveAdsPao.INSTANCE.isPaidMember()) {
            // A member without the remove-ads purchase sees success only when isEnabled is true.
            if (paoConfig.isEnabled()) {
                purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_success);
            } else {
                purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_btn);
            }

        } else if (RemoveAdsPao.INSTANCE.isRemoveAdsPurchased()) {
            // A remove-ads buyer without membership sees success once everything is unlocked,
            // otherwise the unlock-all image.
            if (paoConfig.isUnlockedAll()) {
                purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_success);
            } else {
                purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_unlock_all);
            }

        } else {
            // 没有商城或订阅则不展示
            if (!RemoveAdsPao.INSTANCE.hasMallOrSubscription()) {
                logEntryEvent("configPurchasesEnterBtn mPurchasesEnterBtn INVISIBLE");
                purchasesEnterBtn.setVisibility(View.INVISIBLE);
                return;
            }

            logEntryEvent("有商城或者有订阅，展示入口");
            purchasesEnterBtn.setImageResource(R.drawable.magic_view_purchase_btn);
        }

        // setOnClickListener holds a single listener, so repeated updates replace the handler
        // instead of stacking them.
        purchasesEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(v)) {
                    return;
                }
                AnalysisManager.recordEvent("JB32B5A23_5A28_B419_5EF7_D93BDB4B3567", "谷歌_" + BaseHelper2.getContext().getString(R.string.app_name));
                // 已经是订阅了，再无法点击
                if (PaoConfig.INSTANCE.isSubscribed()) {
                    logEntryEvent("已经是订阅了 点击无效");
                    return;
                }
                openRemoveAdsPage();
            }
        });
        // This exposure event is recorded on every update that reaches the visible state.
        AnalysisManager.recordEvent("REE8DC24B_10B7_EFA6_6BD0_74D4ED2EF4C2", "谷歌_" + BaseHelper2.getContext().getString(R.string.app_name));
        purchasesEnterBtn.setVisibility(View.VISIBLE);
        logEntryEvent("mPurchasesEnterBtn VISIBLE");
        // 首页欢迎页入口展示时，要上报
        reportEntryShown();
        // 加载图片
        loadPurchasesEnterConfigImage();
    }
}

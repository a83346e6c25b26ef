/*
 * Hosts an intermediate screen from which an interstitial ad is shown, optionally covered by two
 * stacked loading layouts. onCreate posts startLoading after 100 ms with no loading layout or 3 s
 * with one. startLoading asks InterstitialAdManager to show the ad, with this activity as the
 * AdListener2, and posts allowClose after 2 s. Either the listener's onFinish or onResume then
 * runs finishLoading. That either closes the screen at once or plays a closing animation with a 3
 * s cut-off, and may offer a purchase dialog capped per day by a stored counter.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.AdLogger;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.bean.CommonConfig;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.adbase.interstitial.AdListener2;
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager;
import com.jalnoren.plugins.pao.PaoConfig;
import com.jalnoren.plugins.pao.PaoLifecycleHelper;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.DayRecordUtil;
import com.jalnoren.utils.LogUtil2;
import com.jalnoren.widgets.loading.BBLoadingLayout;
import com.jalnoren.widgets.loading.InterstitialAdLoadingLayout;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 广告打开的中间页
 */
public class AdBridgeActivity extends BaseAppActivity implements AdListener2 {
    /**
     * Intent extra read in createContentView; only when it is true are the two loading layouts
     * created and added.
     */
    private static final String SHOW_LOADING_EXTRA = "is_show_loading";
    /**
     * Cut-off for the closing animation in finishLoading: 3 * 1000 = 3000 ms before finishRunnable
     * closes the screen anyway.
     */
    private static final long LOADING_TIMEOUT_MS = 3 * 1000;
    /**
     * Set by startLoading and cleared by finishLoading, so finishLoading acts at most once per
     * startLoading, and an onResume before the ad is requested does nothing.
     */
    private boolean loadingActive = false;
    /**
     * Stays false until allowClose runs 2 s after the ad request, so until then taps and the back
     * key are ignored.
     */
    private boolean canClose = false;
    /**
     * Null when the loading extra is false; hideLoading clears it, which makes finishLoading close
     * without animation.
     */
    private BBLoadingLayout loadingLayout;
    /**
     * Cleared by hideStartLoading and hideLoading; allowClose finishes the screen itself whenever
     * this is null.
     */
    private InterstitialAdLoadingLayout interstitialLoadingLayout;
    /**
     * Loaded in onCreate and read only by dealShowRemoveAds and nextShowCount; null disables the
     * purchase dialog.
     */
    private RemoveAdEntryConfigBean.InsertAfterDialog insertAfterDialog;
    /**
     * Each task is kept as one field instance so the same object can be posted through HandlerUtil
     * and later cancelled with it.
     */
    private final Runnable allowCloseRunnable = AdBridgeActivity.this::allowClose;
    private final Runnable hideStartLoadingRunnable = AdBridgeActivity.this::hideStartLoading;
    private final Runnable hideLoadingRunnable = AdBridgeActivity.this::hideLoading;
    private final Runnable startLoadingRunnable = AdBridgeActivity.this::startLoading;
    private final Runnable finishRunnable = AdBridgeActivity.this::finishWithAd;

    /**
     * 关闭页面并处理去广告弹窗
     */
    private void finishWithAd() {
        finish();
        // Reached from the 3 s cut-off posted by finishLoading, so the dialog is requested once
        // this screen is finishing.
        dealShowRemoveAds();
    }

    /**
     * 防错逻辑，允许通过点击和返回键关闭loading页面
     */
    private void allowClose() {
        LogUtil2.i("Interstitial \u89e6\u53d1\u9632\u6b62\u9519\u8bef\u903b\u8f91\uff0c\u53ef\u4ee5\u901a\u8fc7\u70b9\u51fb\u548c\u8fd4\u56de\u952e\u5173\u95edloading\u9875\u9762");
        canClose = true;
        // Null when no loading layout was created or after hideStartLoading or hideLoading ran;
        // the screen then finishes without waiting for a tap or back press.
        if (interstitialLoadingLayout == null) {
            finish();
        }
    }

    /**
     * 结束插屏广告的启动信息显示
     */
    private void hideStartLoading() {
        LogUtil2.i("Interstitial hideStartLoadingRunnable");
        // The field is cleared before hiding, so a later allowClose sees null and finishes the
        // screen itself.
        InterstitialAdLoadingLayout interstitialAdLoadingLayout = interstitialLoadingLayout;
        BBLoadingLayout bbLoadingLayout = loadingLayout;
        interstitialLoadingLayout = null;
        if (interstitialAdLoadingLayout != null) {
            interstitialAdLoadingLayout.hideLoading();
        }
        if (bbLoadingLayout != null) {
            // The BB layout stays referenced, so finishLoading can still play the closing
            // animation on it.
            bbLoadingLayout.showLoading();
        }
    }

    /**
     * Loading页面关闭
     */
    private void finishLoading() {
        // Both onFinish and onResume call this; only the first call after startLoading acts.
        if (loadingActive) {
            LogUtil2.i("Interstitial loading \u5e7f\u544a\u5173\u95ed");
            // Once closing starts, the 2 s allowClose task can no longer finish the screen on its
            // own.
            HandlerUtil.cancel(allowCloseRunnable);
            BBLoadingLayout layout = loadingLayout;
            // With the flag off, startLoading has already posted hideLoading 500 ms after the
            // request, which usually leaves layout null here.
            if (layout != null && CommonConfig.get().interstitialEnableLoadingEnd) {
                LogUtil2.i("Interstitial loading \u5c55\u793a \u5e7f\u544a\u5173\u95ed\u52a8\u753b");
                layout.showLoadingNow();
                // 3s没有关闭就直接关闭好了
                HandlerUtil.postTaskDelay(finishRunnable, LOADING_TIMEOUT_MS);
            } else {
                LogUtil2.i("Interstitial loading \u4e0d\u5c55\u793a \u5e7f\u544a\u5173\u95ed\u52a8\u753b \u914d\u7f6e\u4e3a" + CommonConfig.get().interstitialEnableLoadingEnd + " layout is " + layout);
                if (layout != null) {
                    layout.hideLoading();
                }
                // Without animation the screen closes and the dialog check runs immediately, not
                // after the 3 s cut-off.
                finish();
                dealShowRemoveAds();
            }
            loadingActive = false;
        }
    }

    /**
     * 处理展示移除广告弹窗逻辑
     */
    private void dealShowRemoveAds() {
        logRemoveAd("dealShowRemoveAds,\u5f00\u59cb");
        // No config means no dialog and no change to the stored count.
        if (insertAfterDialog == null) {
            logRemoveAd("dealShowRemoveAds, \u914d\u7f6e\u4e3a\u7a7a");
            return;
        }
        logRemoveAd("dealShowRemoveAds, \u540e\u53f0\u914d\u7f6e\uff1a" + JsonUtil.toJson(insertAfterDialog));
        if (!insertAfterDialog.isShow()) {
            logRemoveAd("dealShowRemoveAds, \u914d\u7f6e\u4e0d\u5c55\u793a");
            return;
        }
        int showType = insertAfterDialog.getShowType();
        // Subscribed or fully unlocked users never see the dialog, and the day's count is left
        // untouched.
        if (PaoConfig.INSTANCE.isSubscribed() || PaoConfig.INSTANCE.isUnlockedAll()) {
            logRemoveAd("\u8ba2\u9605\u7528\u6237\u6216\u8005\u662f\u8d2d\u4e70\u89e3\u9501\u5168\u90e8\u5168\u6237\uff0c\u4e0d\u9700\u8981\u5c55\u793a:showType =" + showType);
            return;
        }
        // Must run before the dialog: it also resets the counter on the first call of a new day.
        int showCount = nextShowCount();
        // The new count is saved only after the dialog is requested, so early returns use none of
        // the day's allowance.
        if (showCount == -1) {
            //展示次数耗尽
            logRemoveAd("dealShowRemoveAds, \u5c55\u793a\u6b21\u6570\u8017\u5c3d\uff0c\u4e0d\u5c55\u793a");
            return;
        }
        // 按配置的类型展示弹窗
        PaoLifecycleHelper.INSTANCE.showPurchaseDialog(showType, true, new SubscribeSourceRouteBean("\u6e38\u620f\u5c42\u9875\u9762", "\u63d2\u5c4f\u5173\u95ed\u540e\u5f39\u7a97"));
        // 展示次数+1
        SpUtil.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", showCount);
    }

    /**
     * 下一次展示次数
     * @return 下一次展示次数，-1展示次数用完
     */
    private int nextShowCount() {
        // The first call on a new day zeroes the counter and marks the day, so the limit counts
        // shows per day.
        if (!DayRecordUtil.isRecordedToday("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS")) {
            //新的一天，重置展示次数
            SpUtil.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
            DayRecordUtil.recordToday("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS");
        }
        // 已展示次数
        int showCount = SpUtil.getInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
        // Example: limit 3, stored 2 gives 3, which is returned and saved; stored 3 gives 4 > 3,
        // so -1. A limit of 0 or below always returns -1.
        int showLimit = insertAfterDialog.getShowLimit();
        logRemoveAd("\u5df2\u5c55\u793a\u6b21\u6570\uff1a" + showCount);
        ++showCount;
        if (showCount > showLimit) {
            //展示次数耗尽
           return -1;
        }
        return showCount;
    }

    /**
     * 点击Loading页面关闭
     */
    private void onLoadingClick(View view) {
        // Registered on the whole frame in createContentView, so a tap anywhere closes the screen
        // once canClose is set.
        if (canClose) {
            LogUtil2.i("Interstitial loading onClick");
            finish();
        }
    }

    private void logRemoveAd(String message) {
        AdLogger.INSTANCE.log("remove_ad_entry_tag", message, "\u63d2\u5c4f\u4f4d\u7f6e");
    }

    /**
     * 结束插屏、Loading 广告的Loading提示
     */
    private void hideLoading() {
        LogUtil2.i("Interstitial hideLoadingRunnable");
        // Both fields are cleared, so finishLoading later finds no layout and closes at once, and
        // allowClose finishes the screen itself.
        final InterstitialAdLoadingLayout interstitialAdLoadingLayout = interstitialLoadingLayout;
        final BBLoadingLayout bbLoadingLayout = loadingLayout;
        interstitialLoadingLayout = null;
        loadingLayout = null;
        if (interstitialAdLoadingLayout != null) {
            interstitialAdLoadingLayout.hideLoading();
        }
        if (bbLoadingLayout != null) {
            bbLoadingLayout.hideLoading();
        }
    }

    /**
     * loading启动
     */
    private void startLoading() {
        // Set before the request so a finish callback that arrives during or right after
        // showInterstitial is handled by finishLoading.
        loadingActive = true;
        // The second argument is the AdListener2 whose onFinish leads back to finishLoading.
        InterstitialAdManager.INSTANCE.showInterstitial(this, this);
        // 一段时间后允许关闭
        HandlerUtil.postTaskDelay(allowCloseRunnable, 2000L);
        // With the flag off, both layouts are hidden 500 ms after the request and no closing
        // animation is played.
        if (!CommonConfig.get().interstitialEnableLoadingEnd) {
            LogUtil2.i("Interstitial firebase\u8bbe\u7f6e\u4e0d\u5c55\u793a\u7ed3\u675fLoading");
            HandlerUtil.postTaskDelay(hideLoadingRunnable, 500);
        }
    }

    /**
     * 启动bridge activity
     */
    public static void start(Activity activity, Boolean showLoading) {
        // With a null activity the application context is used, and Android then requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Context context = activity == null ? App.get() : activity;
        Intent intent = new Intent(context, AdBridgeActivity.class);
        intent.putExtra(SHOW_LOADING_EXTRA, showLoading);
        LogUtil.e("BBAd", "showNative() toActivity");
        if (activity == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // Cancels the start, allow-close, delayed-finish and hide tasks so none of them runs on a
        // closing screen, such as the 3 s cut-off after an earlier close.
        HandlerUtil.cancel(startLoadingRunnable);
        HandlerUtil.cancel(allowCloseRunnable);
        HandlerUtil.cancel(finishRunnable);
        HandlerUtil.cancel(hideLoadingRunnable);
        super.finish();
    }

    @Override
    protected View createContentView() {
        final FrameLayout frameLayout = new FrameLayout(this);
        final Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as false, giving the plain transparent screen.
            final boolean showLoading = intent.getBooleanExtra(SHOW_LOADING_EXTRA, false);
            if (showLoading) {
                interstitialLoadingLayout = new InterstitialAdLoadingLayout(this);
                loadingLayout = new BBLoadingLayout(this);
                frameLayout.addView(interstitialLoadingLayout, -1, -1);
                frameLayout.addView(loadingLayout, -1, -1);
            }
        }
        // Without the loading layouts, a full-size transparent view fills the frame.
        if (frameLayout.getChildCount() == 0) {
            final View view = new View(this);
            view.setBackgroundColor(Color.TRANSPARENT);
            frameLayout.addView(view, -1, -1);
        }
        frameLayout.setOnClickListener(AdBridgeActivity.this::onLoadingClick);
        return frameLayout;
    }

    @Override
    public void onBackPressed() {
        if (canClose) {
            LogUtil2.i("Interstitial loading onBackPressed");
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.i("Interstitial loading\uff0c3s\u540e\u5c55\u793a\u5e7f\u544a");
        // 广告loading时间
        HandlerUtil.cancel(startLoadingRunnable);
        // interstitialLoadingLayout is set only by createContentView when the loading extra is
        // true; null selects the 100 ms start, otherwise the loading view shows for 3 s first.
        final InterstitialAdLoadingLayout layout = interstitialLoadingLayout;
        if (layout == null) {
            HandlerUtil.postTaskDelay(startLoadingRunnable, 100);
        } else {
            layout.showLoadingView();
            HandlerUtil.postTaskDelay(startLoadingRunnable, 3 * 1000);
        }

        // Fires at the same 3 s as startLoading, swapping the interstitial layout for the BB
        // layout.
        if (CommonConfig.get().interstitialEnableLoadingEnd) {
            HandlerUtil.postTaskDelay(hideStartLoadingRunnable, 3 * 1000);
        }
        // Used only later by dealShowRemoveAds, after the ad has finished.
        insertAfterDialog = RemoveAdEntryConfigBean.Companion.create().getInsertAfterDialog();
    }

    @Override
    public void onFinish() {
        // Listener callback registered in startLoading; it shares the once-only guard with
        // onResume.
        finishLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (interstitialLoadingLayout != null) {
            interstitialLoadingLayout.stopAnimation();
        }
        if (loadingLayout != null) {
            loadingLayout.stopLoadingAnimation();
        }
        LogUtil2.i("Interstitial loading onPause \u5e7f\u544a\u5c55\u793a");
        // The 2 s close fallback cannot fire while paused and is not reposted on resume;
        // finishLoading runs instead.
        HandlerUtil.cancel(allowCloseRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen after the ad runs finishLoading; before startLoading it does
        // nothing because loadingActive is false.
        finishLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

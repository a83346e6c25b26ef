/*
 * Runs a shop product detail page: it loads product data through ShopGoodsManager, derives an
 * integer pay state from EshopPayManager, and pushes both into the side bar and the list
 * controller. The constructor sets up the refresh subscription, views and click listeners. open
 * and showWithAnimation store the goods and module ids and call loadDetail, whose callback stores
 * product and payData on the UI thread and then calls refreshDetail and recordShow. productState
 * then decides what each click does and which analytics labels are sent. Closing either finishes
 * the host Activity or hides the root layout, depending on finishOnClose.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.databinding.DetailActivityBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryProvider;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.manager.SoundPlayer;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.taldavex.magina.autolayout.AutoLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 商城详情页 UI 管理
 */
public class DetailUiManager {
    private static final String TAG = "EshopDetailUiManager";

    /**
     * Every view this class touches is reached through this binding, which is shared with
     * viewController and the side bar manager.
     */
    private final DetailActivityBinding binding;
    /**
     * Held weakly so the manager does not keep the Activity alive; release clears it, after which
     * get() returns null.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Built from the same binding in the constructor; it owns the list, its listeners, notch
     * insets and the pause, resume and destroy steps.
     */
    private final EshopMainUiManager viewController;
    /**
     * A non-null value means the refresh bus is already subscribed; subscribeRefresh uses this as
     * its guard and release sets it back to null.
     */
    private Subscription refreshSubscription;
    private Subscription rewardSubscription;

    /**
     * Set true by open and showWithAnimation and false by hideDetail; release records stay time
     * and onResume requests a refresh only while it is true.
     */
    private boolean showing;
    private boolean closeOnFinish;
    /**
     * When true, closing finishes the Activity and loadDetail shows the loading view; when false,
     * closing only hides the root layout.
     */
    private boolean finishOnClose;
    /**
     * Pay status from EshopPayManager, or 0 when it was not computed. The click handlers act on 1
     * to 6: 1 limited free, 2 and 3 host unlock, 4 pay, 5 version error, 6 free try; any other
     * value does nothing.
     */
    private int productState;
    private EshopSideBarUiManager bottomBar;
    /**
     * Starts as the id passed in, then is replaced by the loaded product's own id so that later
     * payData lookups use it.
     */
    private String goodsId;
    private String moduleId;
    /**
     * Rebuilt from PayDataFactory after each successful load and on each matching refresh event;
     * it stays null until the first load succeeds.
     */
    private EshopPayDataBean payData;
    private ProductDetailBean product;
    /**
     * When true, release also clears ShopManager's data.
     */
    private boolean clearDataOnExit;
    /**
     * False for one second after startReadyTimer; while false, the close button and back press are
     * ignored.
     */
    private boolean ready = false;
    /**
     * Set when the page is left through a host unlock or a free-try jump; showWithAnimation resets
     * it.
     */
    private boolean exited = false;
    /**
     * Last value received on the reward bus; false until a value arrives.
     */
    private boolean rewardGranted;
    /**
     * Millisecond timestamp taken at each loadDetail and used for stay-time analytics; reset to 0
     * after the stay time is recorded.
     */
    private long viewStartTime = 0;

    /**
     * Reports the last reward result received from the bus.
     */
    public boolean isRewardGranted() {
        return rewardGranted;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * @param binding       ViewBinding
     * @param activity      宿主 Activity
     * @param finishOnClose 关闭时是否关闭 Activity
     */
    public DetailUiManager(DetailActivityBinding binding, Activity activity, boolean finishOnClose) {
        this.binding = binding;
        this.activityRef = new WeakReference<>(activity);
        this.viewController = new EshopMainUiManager(binding, activity);
        this.finishOnClose = finishOnClose;
        // Order matters here: initSections creates bottomBar, which bindListeners dereferences, so
        // calling bindListeners first would throw a NullPointerException.
        startReadyTimer();
        initRefresh();
        initSections();
        initViewStates();
        bindListeners();
    }

    /**
     * 普通显示
     */
    public void open(String goodsId, String moduleId, boolean clearDataOnExit, boolean finishOnClose, String source) {
        // Unlike showWithAnimation, this does not restart the ready timer or play an animation;
        // the network check happens inside loadDetail.
        this.moduleId = moduleId;
        this.goodsId = goodsId;
        this.clearDataOnExit = clearDataOnExit;
        this.finishOnClose = finishOnClose;
        this.showing = true;
        loadDetail(moduleId, goodsId);
    }

    /**
     * 仅重新加载详情页
     */
    public void loadDetail(String moduleId, String goodsId) {
        //检查网络
        if (!NetworkUtil.isNetActive()) {
            // With no network, the error view is shown and no request is made; the retry button
            // calls back into this method.
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            binding.layoutLoading.hide();
            binding.layoutError.showNetworkError();
            return;
        }
        // The loading view is shown only when the page owns its Activity; in hosted mode the load
        // runs without it.
        if (finishOnClose) {
            binding.layoutLoading.show();
        }
        binding.layoutError.setVisibility(View.GONE);
        // Stamped at every load, retries included, so stay time counts from the most recent load.
        viewStartTime = System.currentTimeMillis();
        ShopGoodsManager.LoadCallback callback = new ShopGoodsManager.LoadCallback() {
            @Override
            public void onSuccess() {
                // Everything in the callbacks runs through runOnUiThread because it touches views.
                HandlerUtil.runOnUiThread(() -> {
                    // A successful load does not guarantee a match for these ids; a null result is
                    // shown as a network error.
                    final ProductDetailBean product = ShopGoodsManager.instance.findDetailByIdOrModule(moduleId, goodsId);
                    binding.layoutLoading.hide();
                    if (product == null) {
                        EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);
                        binding.layoutError.showNetworkError();
                    } else {
                        EshopLogUtil.e(TAG, "矩阵商城详情页数据加载成功 moduleId: " + moduleId + " goodsId: " + goodsId);
                        DetailUiManager.this.product = product;
                        // Replaces the requested goodsId with the product's real id, so a page
                        // opened by module id alone still gets pay data by goods id.
                        DetailUiManager.this.goodsId = String.valueOf(product.getGoodsID());
                        // payData must be built before refreshDetail, because the pay status is
                        // computed from it.
                        DetailUiManager.this.payData = PayDataFactory.get().create().getPayData(String.valueOf(product.getGoodsID()));
                        refreshDetail();
                        // recordShow runs after refreshDetail because it reads the productState
                        // that refreshDetail just set.
                        recordShow();
                    }
                });
            }

            @Override
            public void onFail() {
                HandlerUtil.runOnUiThread(() -> {
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);
                    binding.layoutLoading.hide();
                    binding.layoutError.showNetworkError();
                });
            }
        };
        // The loader is picked by ShopManager.isInternationalApp: local-first for international
        // builds, the plain load otherwise; both report through the same callback.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            ShopGoodsManager.instance.loadGoodsDataLocalFirst(callback);
        } else {
            ShopGoodsManager.instance.loadGoodsDataOnly(callback);
        }
    }

    /**
     * 刷新界面逻辑
     */
    private void refreshDetail() {
        try {
            // Reset first, so a missing host callback, missing module list or thrown exception
            // leaves state 0, which every click branch ignores.
            productState = 0;
            if (ShopManager.INSTANCE.getCallback() != null && product != null && product.getModuleIDList() != null) {
                // The status is queried only when a host callback is registered and the product
                // has a module list.
                productState = EshopPayManager.getInstance().getPayStatus(payData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the side bar and product info are still bound, with state 0, even
            // if getPayStatus throws.
            if (product != null) {
                bottomBar.updateButtonsByState(productState, product);
                bindProductInfo(productState, product, payData);
            }
        }
    }

    /**
     * 订阅详情刷新事件
     */
    private void subscribeRefresh() {
        // Guards against subscribing twice; only release resets the field.
        if (refreshSubscription != null) {
            return;
        }
        // Events are observed on the io scheduler, so onNext runs off the main thread: payData is
        // rebuilt there and only refreshDetail is posted to the UI thread.
        refreshSubscription = RxBus.get().register("HOME_REFRESH_ACTION", Action.class)
                .onBackpressureBuffer().observeOn(Schedulers.io()).subscribe(new Observer<Action>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Action data) {
                        try {
                            // Events that arrive before the first successful load are ignored.
                            if (payData == null) {
                                return;
                            }
                            // Reacts to a refresh-item key whose goods id is either the
                            // refresh-all tag or this page's rx goods id; refresh events for other
                            // goods are dropped.
                            if (("KEY_REFRESH_ITEM".equals(data.getKey()) &&
                                    (TextUtils.equals(data.getGoodsId(), "TAG_REFRESH_ALL_ITEM") ||
                                    TextUtils.equals(data.getGoodsId(), payData.getRxGoodsId())))) {
                                EshopLogUtil.e("支付回调", "goodsId =" + data.getGoodsId());
                                EshopLogUtil.e("支付回调", "当前界面goodsId =" + goodsId);
                                // Falls back to payData's rx goods id when goodsId is empty.
                                DetailUiManager.this.payData = PayDataFactory.get().create().getPayData(
                                        TextUtils.isEmpty(goodsId) ? payData.getRxGoodsId() : goodsId);
                                HandlerUtil.runOnUiThread(() -> refreshDetail());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 订阅奖励结果
     */
    private void subscribeRewardResult() {
        if (rewardSubscription != null) {
            return;
        }
        // Like the refresh subscription, it is observed on the io scheduler, and release
        // unsubscribes it.
        rewardSubscription = RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class)
                .onBackpressureBuffer().observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(Boolean data) {
                        // Stored even when false; only a true value can finish the Activity, and
                        // only when finishOnClose is set.
                        DetailUiManager.this.rewardGranted = data;
                        if (rewardGranted) {
                            try {
                                if (finishOnClose) {
                                    activityRef.get().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 绑定商品详情数据
     */
    private void bindProductInfo(int productState, ProductDetailBean detail, EshopPayDataBean payData) {
        // With no detail, the page closes the same way onCloseClick would: finish the Activity or
        // hide the root layout.
        if (detail == null) {
            // 数据为空，关闭商城
            if (finishOnClose) {
                activityRef.get().finish();
            } else {
                binding.getRootLayout().setVisibility(View.GONE);
            }
            return;
        }
        EshopAioManager.recordDetailShow(detail.getGoodsName() + "/" + detail.getGoodsID());
        this.product = detail;
        // The list and the side bar are rebuilt on every bind, including binds caused by refresh
        // events.
        viewController.initRecyclerData(detail);
        //刷新侧栏
        bottomBar.bindProductDetail(productState, detail, payData);
        //刷新底下横幅
        binding.bottomView.setPageName("详情");
        // Banner exposure is recorded on every bind, so each refresh event records it again.
        binding.bottomView.recordExposure();
    }

    /**
     * 设置控件是否可见
     */
    public void setControlsVisible(boolean visible) {
        // Passes the flag straight to viewController.onPause; the hide button passes false.
        viewController.onPause(visible);
    }

    /**
     * 设置边距
     */
    public void setBounds(int left, int top, int right, int bottom) {
        // Forwards the insets to viewController, which applies them to the layout.
        viewController.onNotchUpdate(left, top, right, bottom);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        //拦截子控件点击事件
        binding.getRootLayout().setOnClickListener(DetailUiManager::ignoreClick);
        //收起按钮
        binding.bottomView.setClickListener(this::onHideClick);
        //空页面重试按钮
        binding.layoutError.setRetryListener(this::onRetryClick);
        //事件监听器
        viewController.initListener();
        //关闭
        viewController.setOnCloseListener(this::onCloseClick);
        //详情
        bottomBar.setDetailClickListener(this::onBuyClick);
        //购买
        bottomBar.setBuyClickListener(this::onActionClick);
    }

    /**
     * 收起按钮点击
     */
    private void onHideClick(View ignored) {
        setControlsVisible(false);
    }

    /**
     * 事件拦截
     */
    private static void ignoreClick(View ignored) {

    }

    /**
     * 购买按钮点击事件分发
     */
    private void onBuyClick(View view) {
        // Debounced, so rapid repeat taps are dropped before the sound or any payment starts.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        SoundPlayer.INSTANCE.playClick(view.getContext());
        // States 4 and 6 take the same path: hide the controls, build the analytics payload and
        // start payment through toPay. State 1 only shows the limited-free hint. State 5 shows
        // the version error. Any other state does nothing.
        switch (productState) {
            case 1: {
                ToastUtil.showToastShort(R.string.eshop_limited_time_free_hint);
                return;
            }
            case 4: {
                // Controls are hidden before the product null check, so they hide even when no
                // product has loaded.
                setControlsVisible(false);
                if (product == null) {
                    return;
                }
                EshopAnalyse eventData = new EshopAnalyse(false, SharjahEvent.CREATE.pay(String.valueOf(product.getGoodsID()),
                        product.getGoodsName(), "商城详情页", "商城详情页")
                    , SharjahEvent.CREATE.clickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "")
                    , "商品详情页_" + product.getGoodsName() + "/" + product.getGoodsID());
                eventData.setFromView("详情页购买");
                EshopPayManager.getInstance().toPay(activityRef.get(), payData, eventData, true);
                break;
            }
            case 6: {
                setControlsVisible(false);
                if (product == null) {
                    return;
                }
                EshopAnalyse eventData = new EshopAnalyse(false, SharjahEvent.CREATE.pay(String.valueOf(product.getGoodsID()),
                    product.getGoodsName(), "商城详情页", "商城详情页")
                    , SharjahEvent.CREATE.clickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "")
                    , "商品详情页_" + product.getGoodsName() + "/" + product.getGoodsID());
                eventData.setFromView("详情页购买");
                EshopPayManager.getInstance().toPay(activityRef.get(), payData, eventData, true);
                break;
            }
            case 5:
                ToastUtil.showToastShort(R.string.eshop_version_error);
                break;
            default:
        }
    }

    /**
     * 详情按钮点击事件 分发
     */
    private void onActionClick(View view) {
        // The debounce and product check come before the click sound, so ignored taps play
        // nothing.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        if (product == null) {
            return;
        }
        SoundPlayer.INSTANCE.playClick(view.getContext());
        switch (productState) {
            case 1:
                recordClick("限时免费", "");
                //当前是否在免费时长内
                if (payData != null) {
                    if (!payData.isLimitFree()) {
                        ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                        return;
                    }
                    if (!payData.isRightUser()) {
                        ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                        return;
                    }
                }
                // Each state sends its own unlock type: state 1 sends 2, state 2 sends 0 and state
                // 3 sends 1. The Activity is finished only when a host callback took the unlock.
                if (sendUnlock(2)) {
                    exited = true;
                    activityRef.get().finish();
                }
                break;
            case 2:
                String vipType = "VIP购买";
                recordClick("立即前往", vipType);
                if (sendUnlock(0)) {
                    exited = true;
                    activityRef.get().finish();
                }
                break;
            case 3:
                String flower = "内购购买";
                recordClick("立即前往", flower);
                if (sendUnlock(1)) {
                    exited = true;
                    activityRef.get().finish();
                }
                break;
            case 5:
                ToastUtil.showToastShort(R.string.eshop_version_error);
                break;
            case 6:
                // The free-try provider's state picks the analytics label: 2 records the reward ad
                // label, 3 the item trial label, 1 the direct trial label.
                FreeTryProvider freeTryProvider = FreeTryManager.getInstance().createFreeTry(String.valueOf(product.getGoodsID()));
                int freeType = freeTryProvider.getFreeTryState();
                switch (freeType) {
                    case 2:
                        recordClick("激励广告", "");
                        break;
                    case 3:
                        recordClick("道具试玩", "");
                        break;
                    case 1:
                        recordClick("立即前往", "直接试玩");
                        break;
                    default:
                }
                // The jump is requested only when the provider reports the goods unlocked for free
                // try; onJumpResult receives the outcome.
                if (freeTryProvider.isFreeTryUnlocked(String.valueOf(product.getGoodsID()))) {
                    ensureModuleId();
                    freeTryProvider.requestFreeTry(String.valueOf(product.getGoodsID()),
                        moduleId, this::onJumpResult);
                }
                break;
            default:
        }
    }

    /**
     * 跳转回调
     */
    private Void onJumpResult(Boolean isSucceed) {
        // Returns Void so it can be passed as the provider's callback; a failed jump leaves the
        // page open and only a success finishes the Activity.
        if (isSucceed) {
            exited = true;
            SharjahEventManager.get().
                recordDetailClickFeedback(SharjahEvent.CREATE.
                    detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "跳转成功"));
            activityRef.get().finish();
        }
        return null;
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // Taps within the first second after the ready timer starts are ignored.
        if (!ready) {
            return;
        }
        SoundPlayer.INSTANCE.playClick(view.getContext());
        if (product != null) {
            SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.
                detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "关闭页面"));
            EshopAioManager.recordBtnClick(product.getGoodsID() + "/" + product.getGoodsName(), "关闭页面");
        }
        if (finishOnClose) {
            activityRef.get().finish();
        } else {
            hideDetail();
        }
    }

    /**
     * 详情页对外展示动画
     *
     * @param goodsId  商品id
     * @param moduleId 模块id
     * @param anchor   展示锚点
     */
    public void showWithAnimation(String goodsId, String moduleId, View anchor) {
        // The network is checked before any state changes, so a failed check leaves the page
        // exactly as it was, with no error view.
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }
        //详情页准备时间 (1s)
        startReadyTimer();
        showing = true;
        exited = false;
        // Clears whatever the full-screen container held from an earlier showing.
        binding.rlFullScreenView.removeAllViews();
        binding.rlFullScreenView.setVisibility(View.GONE);
        this.moduleId = moduleId;
        this.goodsId = goodsId;
        binding.getRootLayout().setVisibility(View.VISIBLE);
        // Root visibility and alpha are restored because hideDetail leaves the root GONE.
        binding.getRootLayout().setAlpha(1F);
        // The analytics source is set to "7" for the animated entry; hideDetail resets it to "".
        SharjahEventManager.get().updateSource("7");
        loadDetail(this.moduleId, goodsId);
        playEnterAnimation(anchor);
    }

    /**
     * 初始化数据更新
     */
    private void initRefresh() {
        subscribeRefresh();
    }

    /**
     * 生产动画
     */
    public ObjectAnimator createOriginPriceFadeIn(long startDelay, long duration) {
        // Alpha is set to 0 right away, so the view stays hidden during the start delay rather
        // than flashing before the fade.
        binding.sideBar.originPriceLayout.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.sideBar.originPriceLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setStartDelay(startDelay);
        return fadeIn;
    }

    /**
     * Same pattern as the original-price fade, applied to the price container.
     */
    public ObjectAnimator createPriceFadeIn(long startDelay, long duration) {
        binding.sideBar.priceContainer.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.sideBar.priceContainer, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setStartDelay(startDelay);
        return fadeIn;
    }

    /**
     * Same pattern, applied to the pay layout.
     */
    public ObjectAnimator createVipFadeIn(long startDelay, long duration) {
        binding.sideBar.payLayout.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.sideBar.payLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setStartDelay(startDelay);
        return fadeIn;
    }

    /**
     * Same pattern, applied to the reward tips layout.
     */
    public ObjectAnimator createUnlockFadeIn(long startDelay, long duration) {
        binding.sideBar.rewardTipsLayout.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.sideBar.rewardTipsLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setStartDelay(startDelay);
        return fadeIn;
    }

    /**
     * Side length in design units of the square the page grows from; at an AutoLayout scale of 1.5
     * it becomes 450 px.
     */
    private static final float DEFAULT_SIZE = 300f;

    /**
     * 打开详情页执行动画（移动+缩放）
     */
    private void playEnterAnimation(View anchorView) {
        final int size = (int) (AutoLayout.getScale() * DEFAULT_SIZE);
        // 起始位置：锚点位置

        int startX = 0;
        int startY = 0;
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // startX is the gap between the anchor's right edge and the screen's right edge. For
            // example, a screen width of 1920 with the anchor at left 1600 and width 200 gives
            // 120, and the root starts translated by -120. With no anchor, both offsets stay 0.
            startX = AutoLayout.getScreenWidth() - location[0] - anchorView.getWidth();
            startY = location[1];
        }
        // 透明度动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.getRootLayout(), "alpha", 0f, 1f);
        alphaAnim.setDuration(300L);

        // 平移动画
        binding.getRootLayout().setTranslationX(-startX);
        binding.getRootLayout().setTranslationY(startY);

        ObjectAnimator translationAnimY = ObjectAnimator.ofFloat(binding.getRootLayout(), "translationY",
            binding.getRootLayout().getTranslationY(), 0);
        translationAnimY.setDuration(300L);

        ObjectAnimator translationAnimX = ObjectAnimator.ofFloat(binding.getRootLayout(), "translationX",
            binding.getRootLayout().getTranslationX(), 0);
        translationAnimX.setDuration(300L);

        // Assumes the root's parent is a RelativeLayout; the root is first sized to the small
        // square before it grows.
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) binding.getRootLayout().getLayoutParams());
        params.width = (size);
        params.height = (size);
        binding.getRootLayout().requestLayout();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The growth per axis is the screen size minus the square. With a height of 1080 and a
        // size of 300, updateHeight is 780, so at fraction 0.5 the height is 300 + 390 = 690.
        final int updateHeight = AutoLayout.getScreenHeight() - size;
        final int updateWidth = AutoLayout.getScreenWidth() - size;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) binding.getRootLayout().getLayoutParams());
                params.height = ((int) (size + updateHeight * animatedFraction));
                params.width = ((int) (size + updateWidth * animatedFraction));
                binding.getRootLayout().setLayoutParams(params);
                binding.getRootLayout().requestLayout();
            }
        });
        valueAnimator.setDuration(300L);

        // Every animator plays together; the staggering comes only from the start delays.
        ArrayList<Animator> animations = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        animations.add(valueAnimator);
        animations.add(alphaAnim);
        animations.add(translationAnimY);
        animations.add(translationAnimX);

        binding.sideBar.detailButton.setAlpha(0f);
        ObjectAnimator detailFadeIn = ObjectAnimator.ofFloat(binding.sideBar.detailButton, "alpha", 0f, 1f);
        detailFadeIn.setDuration(200L);
        detailFadeIn.setStartDelay(300L);

        binding.sideBar.buyButton.setAlpha(0f);
        ObjectAnimator buyFadeIn = ObjectAnimator.ofFloat(binding.sideBar.buyButton, "alpha", 0f, 1f);
        buyFadeIn.setStartDelay(300L);
        buyFadeIn.setDuration(300L);
        animations.add(detailFadeIn);
        animations.add(buyFadeIn);
        // Each visible side bar section adds 300 ms of delay. If the price and pay layouts are
        // visible, the price fades at 600, the pay layout at 900 and the banner at 1200.
        long startTime = 300L;
        if (binding.sideBar.priceContainer.getVisibility() == View.VISIBLE) {
            startTime += 300L;
            animations.add(createPriceFadeIn(startTime, 300L));
        }
        if (binding.sideBar.originPriceLayout.getVisibility() == View.VISIBLE) {
            startTime += 300L;
            animations.add(createOriginPriceFadeIn(startTime, 300L));
        }
        if (binding.sideBar.payLayout.getVisibility() == View.VISIBLE) {
            startTime += 300L;
            animations.add(createVipFadeIn(startTime, 300L));
        }
        if (binding.sideBar.rewardTipsLayout.getVisibility() == View.VISIBLE) {
            startTime += 300L;
            animations.add(createUnlockFadeIn(startTime, 300L));
        }
        startTime += 300L;
        ObjectAnimator animator = createScaleAnimator(startTime);
        if (animator != null) {
            animations.add(animator);
        }
        animatorSet.playTogether(animations);
        animatorSet.start();
    }

    /**
     * 横幅弹出动画
     */
    public ObjectAnimator createScaleAnimator(long startDelay) {
        // The banner is hidden first and made visible only when its animation starts, so it stays
        // GONE when no banner is showing and null is returned.
        binding.bottomView.setVisibility(View.GONE);
        if (binding.bottomView.isBannerShowing()) {
            // The pivot is a scaled design-unit offset, so the overshooting scaleY grows from that
            // line.
            binding.bottomView.setPivotY(AutoLayout.getScale() * 204f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomView, "scaleY", 0f, 1f);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    binding.bottomView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.setStartDelay(startDelay);
            animator.setDuration(500L);
            return animator;
        }
        return null;
    }

    /**
     * 初始化分组信息
     */
    private void initSections() {
        // bottomBar must exist before bindListeners runs, which the constructor's call order
        // ensures.
        bottomBar = new EshopSideBarUiManager(binding.sideBar);
        viewController.initView();
    }

    /**
     * 初始化视图状态
     */
    private void initViewStates() {
        viewController.initUi();
    }

    /**
     * 准备时间定时器 1s
     */
    private void startReadyTimer() {
        // ready is cleared synchronously; the posted task sets it back to true after 1000 ms.
        ready = false;
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, 1000L);
    }

    /**
     * 记录点击事件
     */
    private void recordClick(String clickName, String pageState) {
        if (product == null) {
            return;
        }
        EshopAioManager.recordBtnClick(product.getGoodsName() + "/" + product.getGoodsID(), clickName);
        // Capacity 3 matches the most keys put: goodState is added only when pageState is not
        // empty.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("productId", String.valueOf(product.getGoodsID()));
        map.put("productName", product.getGoodsName());
        if (!TextUtils.isEmpty(pageState)) {
            map.put("goodState", pageState);
        }
        SharjahEventManager.get().recordDetailClick(new String[]{clickName}, map);
    }

    /**
     * 记录展示事件
     */
    private void recordShow() {
        if (product == null) {
            return;
        }
        String clickName = null;
        String pageState = null;
        // Labels follow the same states as the click handlers. States 2 and 3 share one click
        // label, and states 4 and 6 both report the buy-button page state. Any other state leaves
        // both labels null.
        switch (productState) {
            case 2:
            case 3:
                clickName = "立即前往";
                break;
            case 1:
                clickName = "限时免费";
                break;
            case 4:
                pageState = "购买按钮";
                break;
            case 6:
                pageState = "购买按钮";
                int freeType = FreeTryManager.getInstance()
                    .createFreeTry(String.valueOf(product.getGoodsID())).getFreeTryState();
                // Free-try states 1 and 2 share the free-unlock label; any other state leaves
                // clickName null.
                if (freeType == 2 || freeType == 1) {
                    clickName = "免费解锁";
                } else if (freeType == 3) {
                    clickName = "道具试玩";
                }
                break;
            default:
        }
        String pageName = "商城首页";
        // The page counts as the game entry only when it owns its Activity and was opened with a
        // module id; otherwise it counts as the shop home.
        if (finishOnClose && !TextUtils.isEmpty(moduleId)) {
            pageName = "游戏入口";
        }
        SharjahEvent mResult = SharjahEvent.CREATE.detailShow(String.valueOf(product.getGoodsID()), product.getGoodsName(), clickName, pageState);
        SharjahEventManager.get().recordDetailShow(pageName, mResult);
        // A second event with no labels records the page entry, separate from the labelled show
        // event.
        SharjahEvent exposureResult = SharjahEvent.CREATE.detailShow(String.valueOf(product.getGoodsID()), product.getGoodsName(), null, null);
        SharjahEventManager.get().recordDetailEnter(exposureResult);
    }

    /**
     * 关闭详情页
     */
    private void hideDetail() {
        showing = false;
        // Pause comes before destroy, and the list's child views are removed so the next showing
        // rebuilds them.
        viewController.onPause(false);
        viewController.onDestroy();
        binding.rv.removeAllViews();
        binding.getRootLayout().setVisibility(View.GONE);
        try {
            if (product != null) {
                // Wrapped in try so an analytics failure cannot stop the hide; the goods fields
                // are empty when no product loaded.
                SharjahEventManager.get().recordStayTime(viewStartTime, "商城详情页", String.valueOf(product.getGoodsID()), product.getGoodsName());
            } else {
                SharjahEventManager.get().recordStayTime(viewStartTime, "商城详情页", "", "");
            }
        } catch (Exception e) {
            EshopLogUtil.e("performHide", "recordStayTime error");
            e.printStackTrace();
        }
        // Reset after recording; showing is already false, so a later release will not record the
        // stay time again.
        viewStartTime = 0;
        SharjahEventManager.get().updateSource("");
    }

    /**
     * 加载失败重试按钮
     */
    private void onRetryClick(View ignored) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // Reuses the last ids; after a successful load, goodsId already holds the product's own
        // id.
        loadDetail(moduleId, goodsId);
    }

    /**
     * 回调宿主解锁
     */
    private boolean sendUnlock(int type) {
        // Returns false with no registered host callback, and callers then keep the page open.
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            return false;
        }
        ensureModuleId();
        // Dereferences product, so callers must check it first, as onActionClick does.
        callback.gameCallback(EshopUnlockBean.createByGoodsId(type, String.valueOf(product.getGoodsID())));
        SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.
            detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "跳转成功"));
        return true;
    }

    /**
     * 模块id为空时取商品的第一个模块id
     */
    private void ensureModuleId() {
        if (TextUtils.isEmpty(moduleId)) {
            if (product != null && product.getModuleIDList() != null) {
                // Only a null list is guarded; the list is expected to hold at least one id.
                moduleId = product.getModuleIDList().get(0);
            }
        }
    }

    /**
     * 隐藏页面
     */
    public boolean onBackPressed() {
        // Back is consumed only while the root is visible. It always hides the page and never
        // finishes the Activity, whatever finishOnClose is.
        if (binding.getRootLayout().getVisibility() == View.VISIBLE) {
            // 未准备好时不拦截
            if (!ready) {
                // Returning false lets the caller handle back normally during the ready window.
                return false;
            }
            if (product != null) {
                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.
                    detailClickFeedback(String.valueOf(product.getGoodsID()), product.getGoodsName(), "关闭页面"));
                EshopAioManager.recordBtnClick(product.getGoodsID() + "/" + product.getGoodsName(), "关闭页面");
            }
            hideDetail();
            return true;
        }
        return false;
    }

    /**
     * （普通显示）释放资源，防止内存泄漏
     */
    public void release() {
        try {
            // Stay time is recorded only if the page is still showing with a product and a live
            // Activity; a page already hidden recorded it in hideDetail.
            if (activityRef != null && activityRef.get() != null && product != null && isShowing()) {
                SharjahEventManager.get().recordStayTime(viewStartTime, "商城详情页", String.valueOf(product.getGoodsID()), product.getGoodsName());
                SharjahEventManager.get().updateSource("");
            }
            viewStartTime = 0;
            viewController.onDestroy();
            //页面销毁时 才清理数据
            if (clearDataOnExit) {
                ShopManager.INSTANCE.clearData();
            }
            if (activityRef != null) {
                // After this, activityRef.get() returns null.
                activityRef.clear();
            }
            // Both subscriptions are dropped and nulled. Because one try wraps every step, an
            // exception in an earlier step skips them.
            if (refreshSubscription != null) {
                refreshSubscription.unsubscribe();
                refreshSubscription = null;
            }
            if (rewardSubscription != null) {
                rewardSubscription.unsubscribe();
                rewardSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True once the page was left through a host unlock or a successful free-try jump.
     */
    public boolean isExited() {
        return exited;
    }

    /**
     * True only when payData exists and its pay state equals 3.
     */
    public boolean isPaid() {
        if (payData == null) {
            return false;
        }
        return payData.getPayState() == 3;
    }

    /**
     * The list controller resumes first; the data refresh is requested only while showing and
     * after payData has loaded.
     */
    public void onResume() {
        viewController.onResume();
        if (payData != null && isShowing()) {
            ShopManager.INSTANCE.refreshData(payData.getGoodId());
        }
    }
}

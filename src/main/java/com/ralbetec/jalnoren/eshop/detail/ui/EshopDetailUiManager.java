/*
 * Drives the product detail panel of the shop, either as an overlay or as the content of a
 * dedicated detail activity, chosen by fromDetailActivity. It fetches product details from
 * EshopRemoteManager, builds a pay data bean and derives an integer pay state that decides which
 * side-bar buttons act and which analytics are sent. Clicks on the side bar either start a
 * payment, hand an unlock request to the ShopManager callback, or run a free-try flow, and on
 * success mark the unlock and finish the activity. A RxBus subscription rebuilds the pay data when
 * a matching refresh action arrives and re-runs the state check on the UI thread. The host must
 * forward onResume, onPause, onDestroy and back presses, and onDestroy is where the bus
 * subscriptions are released.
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
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class EshopDetailUiManager {
    private static final String TAG = "EshopDetailUiManager";
    private final EshopActivityDetailBinding binding;
    private final WeakReference<Activity> weakReference;
    private final EshopMainUiManager eshopMainUiManager;
    /**
     * Subscription to refresh actions; created once in initPayRx and disposed only in onDestroy.
     */
    private Subscription paySub;
    /**
     * Reward-result subscription; stays null unless initRewardRx runs, and is disposed in
     * onDestroy.
     */
    private Subscription rewardRx;
    private boolean showReward;
    private boolean isReward;
    private boolean needClear;
    private boolean isUnlockSuccess;
    private boolean isShowing;
    /**
     * Pay state code from EshopPayManager.checkPayState, or 0 when no callback, data or module
     * list exists; the click handlers treat 1 as limited-time free, 2 as VIP, 3 as purchased, 4 as
     * buyable, 5 as expired and 6 as free in-game unlock.
     */
    private int payState;
    private EshopPayDataBean payDataBean;
    /**
     * Last loaded product; null until the first successful load, and every click handler and
     * report returns early or skips work while it is null.
     */
    private ProductDetailBean data;
    //弹窗打开的时间
    private long createTime;
    private final boolean fromDetailActivity;
    private String moduleID;
    private String goodId;

    private EshopSideBarUiManager manager;

    /**
     * Guard against closing the panel during the first second after it opens; reset by
     * initCloseHandler.
     */
    private boolean canClose = false;

    /**
     * The init order matters: initView creates the side-bar manager that initListener registers
     * click handlers on, so swapping them would throw a NullPointerException.
     */
    public EshopDetailUiManager(EshopActivityDetailBinding binding, Activity activity, boolean fromDetailActivity) {
        this.binding = binding;
        weakReference = new WeakReference<>(activity);
        eshopMainUiManager = new EshopMainUiManager(binding, activity);
        this.isUnlockSuccess = false;
        this.createTime = 0L;
        this.fromDetailActivity = fromDetailActivity;
        initCloseHandler();
        initRx();
        initView();
        initUi();
        initListener();
    }

    /**
     * Clears the close guard and posts a task that sets it again after 1000 ms. A runnable posted
     * by an earlier call is not cancelled, so it can still set the flag during a later one-second
     * window.
     */
    private void initCloseHandler() {
        canClose = false;
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                canClose = true;
            }
        }, 1 * 1000L);
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Returns true only when the panel is visible and past the close guard, after reporting the
     * close and hiding it. While the guard is active it returns false, so the host handles the
     * back press itself.
     */
    public boolean backPress() {
        if (binding.getRoot().getVisibility() == View.VISIBLE) {
            if (!canClose) return false;
            if (data != null) {
                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "关闭页面"));
                EshopAioManager.recordBtnClick(data.getGoodsID() + "/" + data.getGoodsName(), "关闭页面");
            }
            performHide();
            return true;
        }
        return false;
    }

    /**
     * Hides the overlay without disposing the bus subscriptions, so the same instance can be shown
     * again through showDetailView.
     */
    private void performHide() {
        isShowing = false;
        eshopMainUiManager.onPause(false);
        // Pausing and then destroying the main UI manager releases what the recycler content holds
        // before its views are removed.
        eshopMainUiManager.onDestroy();
        binding.rv.removeAllViews();
        binding.getRoot().setVisibility(View.GONE);
        try {
            if (data != null) {
                // Stay time is measured from createTime, which loadData sets at request start; it
                // is zeroed afterwards so onDestroy does not report the same visit again.
                SharjahEventManager.get().recordStayTime(createTime, "商城详情页", String.valueOf(data.getGoodsID()), data.getGoodsName());
            } else {
                SharjahEventManager.get().recordStayTime(createTime, "商城详情页", "", "");
            }
        } catch (Exception e) {
            EshopLogUtil.e("performHide","recordStayTime error");
            e.printStackTrace();
        }
        createTime = 0L;
        SharjahEventManager.get().updateSource("");
    }

    private void initListener() {
        // An empty click listener makes the root clickable, so taps on the panel are consumed
        // instead of reaching views beneath the overlay.
        binding.getRoot().setOnClickListener(v -> {

        });
        binding.bottomView.setOnBottomVipClick(v -> {
            onPause(false);
        });
        binding.layoutError.setOnRetry(v -> {
            if (CommonUtil.isFastDoubleClick()) return;
            loadData(moduleID, goodId);
        });
        eshopMainUiManager.initListener();
        eshopMainUiManager.setOnCloseListener(v -> {
            if (CommonUtil.isFastDoubleClick()) return;
            if (!canClose) return;
            EshopSoundManager.INSTANCE.playClick(v.getContext());
            if (data != null) {
                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "关闭页面"));
                EshopAioManager.recordBtnClick(data.getGoodsID() + "/" + data.getGoodsName(), "关闭页面");
            }
            if (fromDetailActivity) {
                weakReference.get().finish();
            } else {
                performHide();
            }
        });
        // Pay button: state 5 shows the version error, 4 and 6 pause the page and start a purchase
        // with payDataBean, and 1 shows the limited-free hint. Any other state does nothing.
        manager.setOnPayClick(v -> {
            if (CommonUtil.isFastDoubleClick()) return;
            EshopSoundManager.INSTANCE.playClick(v.getContext());
            switch (payState) {
                case 5:
                    ToastUtil.showToastShort(R.string.eshop_version_error);
                    break;
                case 4:
                case 6:
                    onPause(false);
                    if (data != null) {
                        // The analytics bundle passed to the payment flow carries the pay event,
                        // the click feedback event and a label built from the goods name and id.
                        EshopAnalyse analyse = new EshopAnalyse(false
                                , SharjahEvent.CREATE.pay(String.valueOf(data.getGoodsID()), data.getGoodsName(),
                                "商城详情页", "商城详情页")
                                , SharjahEvent.CREATE.clickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "")
                                , "商品详情页_" + data.getGoodsName() + "/" + data.getGoodsID());
                        analyse.setFromView("详情页购买");
                        EshopPayManager.get().toPay(weakReference.get(), payDataBean, analyse, true);
                    }
                    break;
                case 1:
                    ToastUtil.showToastShort(R.string.eshop_limited_time_free_hint);
            }
        });
        // Reward button: states 3, 2 and 1 hand an unlock request of type 1, 0 or 2 to the shop
        // callback. State 6 runs the free-try implementation for the goods, and the activity
        // finishes only when the unlock succeeds.
        manager.setOnRewardClick(v -> {
            if (CommonUtil.isFastDoubleClick())
                return;
            if (data == null) return;
            EshopSoundManager.INSTANCE.playClick(v.getContext());
            switch (payState) {
                case 3://完成购买
                    rewardClickReportEvent("立即前往", "内购购买");
                    if (normalStateGameCallback(1)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 2://vip
                    rewardClickReportEvent("立即前往", "VIP购买");
                    if (normalStateGameCallback(0)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 5://过期
                    ToastUtil.showToastShort(R.string.eshop_version_error);
                    break;
                case 1://限时免费
                    rewardClickReportEvent("限时免费", "");
                    // Limited-free is checked again at click time because the offer or user
                    // eligibility may have ended since the state was computed; either failure
                    // shows the same toast and stops.
                    if (payDataBean != null) {
                        if (!payDataBean.isLimitFree()) {
                            ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                            return;
                        }
                        if (!payDataBean.isRightUser()) {
                            ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                            return;
                        }
                    }

                    if (normalStateGameCallback(2)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 6://游戏内免费解锁
                    //游戏内试玩事件上报
                    IEshopFreeTry freeTry = FreeTryManager.get().getFreeTryImp(String.valueOf(data.getGoodsID()));
                    switch (freeTry.getType()) {
                        case 1:
                            rewardClickReportEvent("立即前往", "直接试玩");
                            break;
                        case 2:
                            rewardClickReportEvent("激励广告", "");
                            break;
                        case 3:
                            rewardClickReportEvent("道具试玩", "");
                            break;
                        default:
                    }
                    if (freeTry.freeTry(String.valueOf(data.getGoodsID()))) {
                        // moduleID is filled in before afterReward because the callback receives
                        // it; the unlock is marked only when afterReward reports success.
                        resetModuleID();
                        freeTry.afterReward(String.valueOf(data.getGoodsID()), moduleID, success -> {
                            if (success) {
                                isUnlockSuccess = true;
                                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "跳转成功"));
                                weakReference.get().finish();
                            }
                            return null;
                        });
                    }
            }
        });
    }

    /**
     * Records one button-click event labelled "name/id" and one detail-click event keyed by
     * eventName. The map always has product id and name, and goodState only when state is
     * non-empty.
     */
    private void rewardClickReportEvent(String eventName, String state) {
        if (data == null) return;
        EshopAioManager.recordBtnClick(data.getGoodsName() + "/" + data.getGoodsID(), eventName);
        Map<String, String> map = new HashMap<>(3);
        map.put("productId", String.valueOf(data.getGoodsID()));
        map.put("productName", data.getGoodsName());
        if (!TextUtils.isEmpty(state)) {
            map.put("goodState", state);
        }
        SharjahEventManager.get().recordDetailClick(new String[]{eventName}, map);
    }

    /**
     * Sends the exposure events after checkState has set payState. States 2 and 3 report a go-now
     * state, 1 limited free, 4 only a buy button, and 6 a buy button plus a state from the
     * free-try type (1 or 2 free unlock, 3 item trial). Other states send both values null.
     */
    private void pageExposureReportEvent() {
        if (data == null) return;
        String goodState = null;
        String btnID = null;
        switch (payState) {
            case 2:
            case 3:
                goodState = "立即前往";
                break;
            case 1:
                goodState = "限时免费";
                break;
            case 4:
                btnID = "购买按钮";
                break;
            case 6:
                btnID = "购买按钮";
                IEshopFreeTry freeTryImp = FreeTryManager.get().getFreeTryImp(String.valueOf(data.getGoodsID()));
                int type = freeTryImp.getType();
                if (type == 1 || type == 2) {
                    goodState = "免费解锁";
                } else if (type == 3) {
                    goodState = "道具试玩";
                }
                break;
            default:
                break;
        }
        // Local moduleID shadows the field; the entry source is the game entry only when hosted by
        // the detail activity with a non-empty module id, otherwise the shop home.
        String moduleID = "";
        if (!fromDetailActivity || TextUtils.isEmpty(this.moduleID)) {
            moduleID = "商城首页";
        } else {
            moduleID = "游戏入口";
        }
        SharjahEvent event = SharjahEvent.CREATE.detailShow(String.valueOf(data.getGoodsID()), data.getGoodsName(), goodState, btnID);
        SharjahEventManager.get().recordDetailShow(moduleID, event);

        // The enter event reuses the goods id and name but deliberately drops state and button.
        event = SharjahEvent.CREATE.detailShow(String.valueOf(data.getGoodsID()), data.getGoodsName(), null, null);
        SharjahEventManager.get().recordDetailEnter(event);
    }

    /**
     * Returns false without side effects when no ShopCallback is registered; otherwise sends an
     * unlock bean of the given type for the current goods and reports the jump. The caller must
     * ensure data is non-null.
     */
    private boolean normalStateGameCallback(int type) {
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        if (shopCallback == null) return false;
        resetModuleID();
        shopCallback.gameCallback(EshopUnlockBean.createByGoodsId(type, String.valueOf(data.getGoodsID())));
        SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "跳转成功"));
        return true;
    }

    /**
     * Only fills moduleID when it is null or empty, taking the first entry of the product's module
     * list; an id passed in by the caller is never overwritten.
     */
    private void resetModuleID() {
        if (TextUtils.isEmpty(moduleID) && data != null && data.getModuleIDList() != null) {
            moduleID = data.getModuleIDList().get(0);
        }
    }

    private void initRx() {
        initPayRx();
    }

    private void initView() {
        manager = new EshopSideBarUiManager(this.binding.layoutSideBar);
        eshopMainUiManager.initView();
    }

    /**
     * Entry point for overlay mode. Without a network it only toasts and leaves the panel hidden.
     * Otherwise it restarts the close guard, clears stale full-screen content and unlock state,
     * tags the source as "7", starts the load and plays the opening animation from the given view.
     */
    public void showDetailView(String goodId, String moduleID, View view) {
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }
        initCloseHandler();
        isShowing = true;
        isUnlockSuccess = false;
        binding.rlFullScreenView.removeAllViews();
        binding.rlFullScreenView.setVisibility(View.GONE);
        this.moduleID = moduleID;
        this.goodId = goodId;
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.getRoot().setAlpha(1.0F);
        SharjahEventManager.get().updateSource("7");
        loadData(this.moduleID, goodId);
        startShowAnim(view);
    }

    /**
     * Animates the panel out of the tapped view. The start offset comes from the view's screen
     * position, startX being phone height minus x minus view width. For example, height 1080, x
     * 700 and width 200 give startX 180, so translationX starts at -180. With a null view both
     * offsets stay 0 and only the size and alpha change.
     */
    private void startShowAnim(View view) {
        int startX = 0, startY = 0;
        if (view != null) {
            int[] location = {0, 0};

            view.getLocationOnScreen(location);
            startX = location[0];
            startY = location[1];
            startX = AutoLayout.getPhoneHeight() - startX - view.getWidth();
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.binding.getRoot(), "alpha", 0F, 1.0F);
        alpha.setDuration(300);

        this.binding.getRoot().setTranslationX(-startX);
        this.binding.getRoot().setTranslationY(startY);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(this.binding.getRoot(), "translationY", this.binding.getRoot().getTranslationY(), 0);
        translationY.setDuration(300);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(this.binding.getRoot(), "translationX", this.binding.getRoot().getTranslationX(), 0);
        translationX.setDuration(300);

        // The panel starts as a square of 300 auto-layout units. The size animator then adds its
        // offsets scaled by the animated fraction on each frame.
        final int sizeStart = (int) (300 * AutoLayout.getUnitSize());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.binding.getRoot().getLayoutParams();
        params.width = sizeStart;
        params.height = sizeStart;
        this.binding.getRoot().requestLayout();

        ValueAnimator sizeChange = ValueAnimator.ofFloat(0, 1.0F);
        int endWidth = AutoLayout.getPhoneWidth();
        int endHeight = AutoLayout.getPhoneHeight();
        final int widthOffset = endWidth - sizeStart;
        final int heightOffset = endHeight - sizeStart;
        sizeChange.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.getRoot().getLayoutParams();
                params.height = (int) (sizeStart + widthOffset * value);
                params.width = (int) (sizeStart + heightOffset * value);
                binding.getRoot().setLayoutParams(params);
                binding.getRoot().requestLayout();
            }
        });
        sizeChange.setDuration(300);
        Collection<Animator> list = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        list.add(sizeChange);
        list.add(alpha);
        list.add(translationY);
        list.add(translationX);

        this.binding.layoutSideBar.tvTitle.setAlpha(0F);
        ObjectAnimator title = ObjectAnimator.ofFloat(this.binding.layoutSideBar.tvTitle, "alpha", 0F, 1.0F);
        title.setDuration(200);
        title.setStartDelay(300);

        this.binding.layoutSideBar.tvContent.setAlpha(0F);
        ObjectAnimator content = ObjectAnimator.ofFloat(this.binding.layoutSideBar.tvContent, "alpha", 0F, 1.0F);
        content.setStartDelay(300);
        content.setDuration(300);

        list.add(title);
        list.add(content);

        // Side-bar parts fade in one after another, each 300 ms after the previous visible one.
        // With pay and reward visible and both tips hidden, pay starts at 600, reward at 900 and
        // the bottom view at 1200. With only reward visible, it starts at 600. Visibility is read
        // when the animation starts.
        long delay = 300;
        if (this.binding.layoutSideBar.rlPay.getVisibility() == View.VISIBLE) {
            delay = 600;
            list.add(createPayAnm(600, 300));
        }
        if (this.binding.layoutSideBar.rlReward.getVisibility() == View.VISIBLE) {
            delay += 300;
            list.add(createReward(delay, 300));
        }
        if (this.binding.layoutSideBar.rlRewardTips.getVisibility() == View.VISIBLE){
            delay += 300;
            list.add(createRewardTips(delay, 300));
        }
        if (this.binding.layoutSideBar.tvGoodsTips.getVisibility() == View.VISIBLE){
            delay += 300;
            list.add(createGoodsTips(delay, 300));
        }
        ObjectAnimator bottomAnm = createBottomViewAnim(delay + 300);
        if (bottomAnm != null) {
            list.add(bottomAnm);
        }
        // All animators play together; the sequence comes only from their start delays.
        animatorSet.playTogether(list);
        animatorSet.start();
    }

    /**
     * Alpha is set to 0 right away so the pay block stays hidden during its start delay instead of
     * flashing before the fade.
     */
    public ObjectAnimator createPayAnm(long delay, long duration) {
        this.binding.layoutSideBar.rlPay.setAlpha(0F);
        ObjectAnimator pay = ObjectAnimator.ofFloat(this.binding.layoutSideBar.rlPay, "alpha", 0F, 1.0F);
        pay.setDuration(duration);
        pay.setStartDelay(delay);
        return pay;
    }

    /**
     * Same pattern as createPayAnm, for the reward block.
     */
    public ObjectAnimator createReward(long delay, long duration) {
        this.binding.layoutSideBar.rlReward.setAlpha(0F);
        ObjectAnimator pay = ObjectAnimator.ofFloat(this.binding.layoutSideBar.rlReward, "alpha", 0F, 1.0F);
        pay.setDuration(duration);
        pay.setStartDelay(delay);
        return pay;
    }

    /**
     * Same pattern as createPayAnm, for the reward tips row.
     */
    public ObjectAnimator createRewardTips(long delay, long duration) {
        this.binding.layoutSideBar.rlRewardTips.setAlpha(0F);
        ObjectAnimator pay = ObjectAnimator.ofFloat(this.binding.layoutSideBar.rlRewardTips, "alpha", 0F, 1.0F);
        pay.setDuration(duration);
        pay.setStartDelay(delay);
        return pay;
    }

    /**
     * Same pattern as createPayAnm, for the goods tips text.
     */
    public ObjectAnimator createGoodsTips(long delay, long duration) {
        this.binding.layoutSideBar.tvGoodsTips.setAlpha(0F);
        ObjectAnimator pay = ObjectAnimator.ofFloat(this.binding.layoutSideBar.tvGoodsTips, "alpha", 0F, 1.0F);
        pay.setDuration(duration);
        pay.setStartDelay(delay);
        return pay;
    }

    /**
     * Always hides the bottom view first. When it should be shown, returns a 500 ms overshooting
     * vertical scale from 0 that makes it visible only when the delayed animation starts;
     * otherwise returns null and the caller adds nothing.
     */
    public ObjectAnimator createBottomViewAnim(long delay) {
        binding.bottomView.setVisibility(View.GONE);
        if (binding.bottomView.isShowBottom()) {
            // The pivot at 204 units sets the edge the bottom bar grows from.
            binding.bottomView.setPivotY(204 * AutoLayout.getUnitSize());
            ObjectAnimator anim = ObjectAnimator.ofFloat(binding.bottomView, "scaleY", 0F, 1.0F);
            anim.setInterpolator(new OvershootInterpolator());
            anim.addListener(new Animator.AnimatorListener() {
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
            anim.setStartDelay(delay);
            anim.setDuration(500);
            return anim;
        }
        return null;
    }

    /**
     * Loads without the overlay animation or close guard, and also stores needClear for onDestroy
     * and showReward. roleId is not used here.
     */
    public void loadNetData(String goodId, String moduleID, boolean needClear, boolean showReward, String roleId) {
        this.moduleID = moduleID;
        this.goodId = goodId;
        this.needClear = needClear;
        this.showReward = showReward;
        isShowing = true;
        loadData(moduleID, goodId);
    }

    private void initUi() {
        eshopMainUiManager.initUi();
    }

    /**
     * Registers once on the reward-result bus. Each value updates isReward, and a true value
     * finishes the activity in activity mode; failures during finish are only printed.
     */
    private void initRewardRx() {
        if (rewardRx != null) return;
        rewardRx = RxBus.get()
                .register("TAG_KEY_REWARD_RESULT", Boolean.class)
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isReward = aBoolean;
                        if (isReward) {
                            try {
                                if (fromDetailActivity) {
                                    weakReference.get().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Registers once on the refresh bus, observed on an io thread. Events are ignored until
     * payDataBean exists. A KEY_REFRESH_ITEM action for all items or for this bean's goods id
     * rebuilds the pay data, then checkState is posted to the UI thread because it touches views.
     */
    private void initPayRx() {
        if (paySub != null) return;
        paySub = RxBus.get()
                .register("HOME_REFRESH_ACTION", Action.class)
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Action>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Action action) {
                        try {
                            if (payDataBean == null) return;
                            if ("KEY_REFRESH_ITEM".equals(action.getKey())
                                    && (TextUtils.equals(action.getGoodsId(), "TAG_REFRESH_ALL_ITEM")
                                    || TextUtils.equals(action.getGoodsId(), payDataBean.getRxGoodsId()))) {
                                EshopLogUtil.e("支付回调", "goodsId =" + action.getGoodsId());
                                EshopLogUtil.e("支付回调", "当前界面goodsId =" + goodId);
                                payDataBean = PayDataFactory.get().create()
                                        .createData(TextUtils.isEmpty(goodId) ? payDataBean.getRxGoodsId() : goodId);
                                HandlerUtil.runOnUiThread(() -> checkState());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Computes payState, falling back to 0 when preconditions are missing or the check throws. The
     * finally block refreshes the side bar and main UI from whatever state resulted, as long as
     * product data exists.
     */
    private void checkState() {
        try {
            if (ShopManager.INSTANCE.getCallback() == null || data == null || data.getModuleIDList() == null) {
                payState = 0;
            } else {
                payState = EshopPayManager.get().checkPayState(payDataBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            payState = 0;
        } finally {
            if (data != null) {
                manager.refreshBtnState(payState, data);
                refreshUi(payState, data, payDataBean);
            }
        }
    }

    /**
     * Starts an asynchronous detail request. Without a network it shows the no-net layout and
     * returns. The loading view appears only in activity mode, and createTime is stamped here for
     * stay-time reporting.
     */
    public void loadData(String moduleId, String goodsId) {

        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            binding.layoutLoading.hideLoading();
            binding.layoutError.showNoNet();
            return;
        }
        if (fromDetailActivity) {
            binding.layoutLoading.showLoading();
        }
        binding.layoutError.hideLayout();
        createTime = System.currentTimeMillis();

        EshopRemoteManager.RequestListener listener = new EshopRemoteManager.RequestListener() {
            @Override
            public void onSuccess() {
                // The result is read and applied on the UI thread, looked up by the module and
                // goods ids captured when the request was made.
                HandlerUtil.runOnUiThread(()->{
                    ProductDetailBean temp = EshopRemoteManager.INSTANCE.getProductDetail(moduleId,goodsId);
                    binding.layoutLoading.hideLoading();
                    if (temp == null) {
                        EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);
                        binding.layoutError.showNoNet();
                    } else {
                        EshopLogUtil.e(TAG, "矩阵商城详情页数据加载成功 moduleId: " + moduleId + " goodsId: " + goodsId);
                        data = temp;
                        // goodId is replaced by the id from the loaded product, which the refresh
                        // subscription and retry then use.
                        EshopDetailUiManager.this.goodId = String.valueOf(data.getGoodsID());
                        payDataBean = PayDataFactory.get().create().createData(String.valueOf(data.getGoodsID()));
                        // checkState must run before the exposure report, because the report
                        // branches on the payState it sets.
                        checkState();
                        pageExposureReportEvent();
                    }
                });
            }

            @Override
            public void onFail() {
                HandlerUtil.runOnUiThread(()->{
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 moduleId: " + moduleId + " goodsId: " + goodsId);
                    binding.layoutLoading.hideLoading();
                    binding.layoutError.showNoNet();
                });
            }
        };
        // International builds request goods data through the Google-specific endpoint; both
        // requests share the same listener.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(listener);
        }else{
            EshopRemoteManager.INSTANCE.requestDetail(listener);
        }
    }

    public boolean isReward() {
        return isReward;
    }

    public boolean isUnlockSuccess() {
        return isUnlockSuccess;
    }

    /**
     * Records a detail-show event each time it runs, including on every pay-state refresh. It also
     * pushes the product to the recycler and the side bar. A null product finishes the activity or
     * hides the overlay.
     */
    private void refreshUi(int payState, ProductDetailBean data, EshopPayDataBean payDataBean) {
        if (data == null) {
            if (fromDetailActivity) {
                weakReference.get().finish();
            } else {
                binding.root.setVisibility(View.GONE);
            }
            return;
        }

        EshopAioManager.recordDetailShow(data.getGoodsName() + "/" + data.getGoodsID());
        this.data = data;
        eshopMainUiManager.initRecyclerData(data);
        manager.refreshUi(payState, data, payDataBean);
        binding.bottomView.setFrom("详情");
        binding.bottomView.recordShow();
    }

    /**
     * When the page is showing and pay data exists, asks ShopManager to refresh this goods so a
     * purchase made elsewhere can reach the page through the refresh bus.
     */
    public void onResume() {
        eshopMainUiManager.onResume();
        if (payDataBean != null && isShowing()) {
            ShopManager.INSTANCE.refreshData(payDataBean.getGoodId());
        }
    }

    public void onPause(boolean multiWindowHidden) {
        eshopMainUiManager.onPause(multiWindowHidden);
    }


    /**
     * Reports stay time only while the panel is still showing with loaded data, since performHide
     * already reported it otherwise. It then clears shop data if loadNetData asked for it and
     * disposes both bus subscriptions; exceptions during teardown are only printed.
     */
    public void onDestroy() {
        try {
            if (weakReference != null && weakReference.get() != null && data != null && isShowing()){
                SharjahEventManager.get().recordStayTime(createTime, "商城详情页", String.valueOf(data.getGoodsID()), data.getGoodsName());
                SharjahEventManager.get().updateSource("");
            }
            createTime = 0;
            eshopMainUiManager.onDestroy();
            if (needClear) ShopManager.INSTANCE.clearData();
            if (weakReference != null) weakReference.clear();
            if (paySub != null) {
                paySub.unsubscribe();
                paySub = null;
            }
            if (rewardRx != null) {
                rewardRx.unsubscribe();
                rewardRx = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the bean's own pay state, where 3 means purchased, and returns false before any pay
     * data has been built.
     */
    public boolean hasPay() {
        if (payDataBean == null) return false;
        return payDataBean.getPayState() == 3;
    }

    public void onNotchUpdate(int left, int top, int right, int bottom) {
        eshopMainUiManager.onNotchUpdate(left, top, right, bottom);
    }
}

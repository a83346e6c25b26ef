/*
 * Reward-ad free-trial strategy. An unlocked game is handed to the shop callback at once. For a
 * locked game, requestFreeTry only parks the goods id, source and callback, and isFreeTryUnlocked
 * checks the remaining plays, starts the reward video and subscribes to the reward result on
 * RxBus. When the result arrives the parked callback is answered and the one-shot subscription
 * ends, so the callback must be parked before the result is posted.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AdFreeTryImp extends FreeTryImp {
    private static final String TAG = "AdFreeTryImp";

    /**
     * Built on the first getData call and reused afterwards.
     */
    private EshopStateUiBean stateUi;

    public AdFreeTryImp(@NotNull GameFreeConfigBean config) {
        super(config);
    }

    /**
     * Matches unlock type 2, which FreeTryManager maps to this class.
     */
    @Override
    public int getFreeTryState() {
        return 2;
    }

    @Override
    public boolean isFreeTryEnabled() {
        return true;
    }

    @Override
    public void requestFreeTry(String goodsId, String source, Function1<Boolean, Void> callback) {
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        if (shopCallback == null) {
            callback.invoke(false);
            return;
        }
        // For a locked game nothing is granted here, and the parked values are used when the
        // reward result comes in. A second call before then overwrites them, so only the latest
        // callback is answered.
        if (!config.isLocked()) {// 游戏已解锁
            shopCallback.gameCallback(EshopUnlockBean.create(config, source));
            callback.invoke(true);
        } else {
            pendingGoodsId = goodsId;
            pendingCallback = callback;
            pendingSource = source;
        }
    }

    @Override
    public @NotNull EshopStateUiBean getData() {
        // Starts from factory template 6, then sets texts, images and stroke colours from the home
        // and detail config, using built-in colours when a configured colour is empty.
        if (stateUi == null) {
            stateUi = EshopStateUiFactory.getStateUi(6);
            stateUi.setBtnText(BaseHelper2.getApplication().getString(R.string.eshop_reward_txt));

            EshopHomeConfigBean config = EshopConfigManager.get().getHomeConfigBean();
            stateUi.setHomeBtnImg(config.getFreeBtnPic());// 广告免费
            stateUi.setHomeLongImg(config.getFreeBtnBigPic());
            stateUi.setHomeTextStroke(TextUtils.isEmpty(config.getFreeBtnStrokeColor())
                ? "#55BB22" // 绿色描边
                : config.getFreeBtnStrokeColor());
            stateUi.setDefaultHomeBtn(R.drawable.eshop_reward_item_button_short);
            stateUi.setDefaultHomeLongBtn(R.drawable.eshop_reward_item_button_long);

            EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
            stateUi.setDetailPayBtn(detailBean.getPayBtnPic());// 广告免费
            stateUi.setDetailPayStroke(TextUtils.isEmpty(detailBean.getPayFontColor()) ? "#E67E0E" : detailBean.getPayFontColor());
            stateUi.setBtnDetailText(BaseHelper2.getApplication().getString(R.string.eshop_reward_txt));
            stateUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_reward);
            stateUi.setTxtStroke(TextUtils.isEmpty(detailBean.getRewardStrokeColor()) ? "#55BB22" : detailBean.getRewardStrokeColor());
            stateUi.setBtnUrl(detailBean.getAdBtnPic());
            stateUi.setDetailTxtMarginLeft(0);
        }
        return stateUi;
    }

    /**
     * Shared by requestFreeTry and the RxBus observer, so only one pending request exists at a
     * time.
     */
    private String pendingGoodsId; // 待定的商品id
    private String pendingSource; // 待定的来源
    private Function1<Boolean, Void> pendingCallback; // 待定的回调

    @Override
    public boolean isFreeTryUnlocked(String goodsId) {
        if (!config.isLocked()) {// 游戏已经解锁了
            return true;
        }
        // Example: maxFreePlay 3 with usedTimes 3 leaves no trial, so a toast is shown and false
        // is returned.
        if (config.getMaxFreePlay() <= config.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);// 次数不够，不能显示
            return false;
        } else {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            if (shopCallback == null) {
                return false;
            }
            // True here means the ad has started, not that the unlock succeeded, because the
            // outcome goes to the parked callback. With no loaded ad it returns false and makes no
            // subscription.
            if (shopCallback.isRewardLoad()) {
                shopCallback.showRewordVideo(false, false);
                EshopLogUtil.e(TAG, "播放激励广告");
                subscribeRewardResult();
                return true;
            }
            return false;
        }
    }

    private Subscription rewardSubscription;

    private void subscribeRewardResult() {
        // The early return keeps a single observer, so a second ad started before the first result
        // reuses the existing one.
        if (rewardSubscription != null) { // 防止重复订阅
            return;
        }
        // Listens for Boolean results on the reward-result topic, buffers bursts and handles them
        // on an RxJava io thread, so the parked callback also runs off the main thread.
        rewardSubscription = RxBus.get()
            .register("TAG_KEY_REWARD_RESULT", Boolean.class)
            .onBackpressureBuffer()
            .observeOn(Schedulers.io())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean isRewardPlayFinish) {
                    if (pendingCallback != null) {
                        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
                        if (shopCallback != null && isRewardPlayFinish) {
                            // Looks the config up again in FreeTryManager by the parked goods id
                            // instead of using this instance's config.
                            GameFreeConfigBean config = FreeTryManager.getInstance().getConfigByGoodsId(pendingGoodsId);
                            shopCallback.preloadRewardVideo();
                            shopCallback.gameCallback(EshopUnlockBean.create(config, pendingSource));
                            pendingGoodsId = "";
                            pendingSource = "";// 清空广告数据
                        }
                        // Runs whether the ad finished or not, so the caller gets false when it
                        // did not. The pending goods id and source are cleared only on success.
                        pendingCallback.invoke(isRewardPlayFinish);
                        pendingCallback = null;
                    }
                    try {
                        // One-shot: ends after the first result, and the field is nulled in
                        // finally so the next ad can subscribe again.
                        rewardSubscription.unsubscribe();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        rewardSubscription = null;
                    }
                }
            });
    }
}

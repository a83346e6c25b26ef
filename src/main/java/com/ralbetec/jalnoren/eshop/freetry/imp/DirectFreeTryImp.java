/*
 * Direct free-trial strategy that unlocks the game through the shop callback with no ad or props.
 * isFreeTryUnlocked allows it only while free plays remain. requestFreeTry grants the unlock
 * whenever a shop callback exists.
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
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class DirectFreeTryImp extends FreeTryImp {
    private static final String TAG = "DirectFreeTryImp";

    private EshopStateUiBean stateUi;

    public DirectFreeTryImp(@NotNull GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public int getFreeTryState() {
        // Matches unlock type 1 in FreeTryManager.
        return 1;
    }

    @Override
    public boolean isFreeTryEnabled() {
        return true;
    }

    @Override
    public void requestFreeTry(String goodsId, String source, Function1<Boolean, Void> callback) {
        // With no registered shop callback nothing can be unlocked, so the caller gets false at
        // once.
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        if (shopCallback == null) {
            callback.invoke(false);
            return;
        }
        // Neither the lock state nor the play count is checked here; those checks are in
        // isFreeTryUnlocked.
        shopCallback.gameCallback(EshopUnlockBean.create(config, source));
        callback.invoke(true);
    }

    @Override
    public @NotNull EshopStateUiBean getData() {
        // Cached after the first build, so later config changes do not reach this instance.
        if (stateUi != null) {
            return stateUi;
        }
        // Same as the ad strategy except the detail background, which uses the limited drawable,
        // and the detail button image and stroke, which come from the enter-button fields.
        stateUi = EshopStateUiFactory.getStateUi(6);
        stateUi.setBtnText(BaseHelper2.getApplication().getString(R.string.eshop_reward_txt));

        EshopHomeConfigBean config = EshopConfigManager.get().getHomeConfigBean();
        stateUi.setHomeBtnImg(config.getFreeBtnPic());// 直接免费
        stateUi.setHomeLongImg(config.getFreeBtnBigPic());
        stateUi.setHomeTextStroke(TextUtils.isEmpty(config.getFreeBtnStrokeColor())
            ? "#55BB22" // 绿色描边
            : config.getFreeBtnStrokeColor());
        stateUi.setDefaultHomeBtn(R.drawable.eshop_reward_item_button_short);
        stateUi.setDefaultHomeLongBtn(R.drawable.eshop_reward_item_button_long);

        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        stateUi.setDetailPayBtn(detailBean.getPayBtnPic());// 直接免费
        stateUi.setDetailPayStroke(TextUtils.isEmpty(detailBean.getPayFontColor()) ? "#E67E0E" : detailBean.getPayFontColor());
        stateUi.setBtnDetailText(BaseHelper2.getApplication().getString(R.string.eshop_reward_txt));
        stateUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_limited);
        stateUi.setTxtStroke(TextUtils.isEmpty(detailBean.getEnterBtnStrokeColor()) ? "#55BB22" : detailBean.getEnterBtnStrokeColor());
        stateUi.setBtnUrl(detailBean.getEnterBtnPic());
        stateUi.setDetailTxtMarginLeft(0);
        return stateUi;
    }
    @Override
    public boolean isFreeTryUnlocked(String goodsId) {
        if(config == null){
            return false;
        }
        if (!config.isLocked()) {// 游戏已经解锁了
            return true;
        }
        // Example: maxFreePlay 2 with usedTimes 1 passes and returns true; usedTimes 2 shows the
        // trial-ended toast and returns false.
        if (config.getMaxFreePlay() <= config.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);// 次数不够，不能显示
            return false;
        } else {
            return true;
        }
    }
}

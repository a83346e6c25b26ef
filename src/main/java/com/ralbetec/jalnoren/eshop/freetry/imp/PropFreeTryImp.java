/*
 * Prop-based free-trial strategy: a locked game unlocks once the prop count in FreeTryManager
 * reaches the config's needed props. isFreeTryUnlocked also checks the remaining free plays and
 * shows a toast for each failing reason, while requestFreeTry only compares props. This class
 * reads the prop count but never changes it.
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
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class PropFreeTryImp extends FreeTryImp {
    private static final String TAG = "PropFreeTryImp";

    private EshopStateUiBean stateUi;
    public PropFreeTryImp(GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public int getFreeTryState() {
        // Matches unlock type 3 in FreeTryManager.
        return 3;
    }

    @Override
    public boolean isFreeTryAvailable() {
        // An unlocked game gives false even with enough props. Example: 2 props against 3 needed
        // gives false, and 3 against 3 gives true while the game is locked.
        return FreeTryManager.getInstance().getPropCount() >= config.getNeedPropsNum() && config.isLocked();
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
        // An unlocked game goes straight through with no prop check.
        if (!config.isLocked()) {// 游戏已解锁
            shopCallback.gameCallback(EshopUnlockBean.create(config, source));
            callback.invoke(true);
        } else {// 未解锁
            // Example: with 3 needed and 1 held, the caller gets false and no unlock is sent. Used
            // free plays are not checked here.
            if (config.getNeedPropsNum() > FreeTryManager.getInstance().getPropCount()) {
                callback.invoke(false);
                return;
            }
            shopCallback.gameCallback(EshopUnlockBean.create(config, source));
            callback.invoke(true);
        }
    }
    @Override
    public @NotNull EshopStateUiBean getData() {
        if (stateUi != null) {
            return stateUi;
        }
        // Built once and cached. It differs from the other strategies in the prop background, the
        // prop button image and stroke, and a left margin of 88 on the detail text.
        stateUi = EshopStateUiFactory.getStateUi(6);
        stateUi.setBtnText(BaseHelper2.getApplication().getString(R.string.eshop_reward_txt));

        EshopHomeConfigBean config = EshopConfigManager.get().getHomeConfigBean();
        stateUi.setHomeBtnImg(config.getFreeBtnPic());// 道具免费
        stateUi.setHomeLongImg(config.getFreeBtnBigPic());
        stateUi.setHomeTextStroke(TextUtils.isEmpty(config.getFreeBtnStrokeColor())
            ? "#55BB22" // 绿色描边
            : config.getFreeBtnStrokeColor());
        stateUi.setDefaultHomeBtn(R.drawable.eshop_reward_item_button_short);
        stateUi.setDefaultHomeLongBtn(R.drawable.eshop_reward_item_button_long);

        EshopHomeConfigBean.DetailBean detailBean = EshopConfigManager.get().getDetailConfig();
        stateUi.setDetailPayBtn(detailBean.getPayBtnPic());// 道具免费
        stateUi.setDetailPayStroke(TextUtils.isEmpty(detailBean.getPayFontColor()) ? "#E67E0E" : detailBean.getPayFontColor());
        stateUi.setBtnDetailText(BaseHelper2.getApplication().getString(R.string.eshop_reward_txt));
        stateUi.setDefaultDetailBtn(R.drawable.eshop_detail_bg_prop);
        stateUi.setTxtStroke(TextUtils.isEmpty(detailBean.getPropBtnStrokeColor()) ? "#55BB22" : detailBean.getPropBtnStrokeColor());
        stateUi.setBtnUrl(detailBean.getPropBtnPic());
        stateUi.setDetailTxtMarginLeft(88);
        return stateUi;
    }

    @Override
    public boolean isFreeTryUnlocked(String goodsId) {
        if (this.config == null) {
            return false;
        }
        // Computed before the lock check, but used only once the game is known to be locked and
        // plays remain.
        boolean isEnoughProps = FreeTryManager.getInstance().getPropCount() >= config.getNeedPropsNum();
        if (!config.isLocked()) {
            // 游戏已经解锁了
            return true;
        }
        // Plays are checked before props, so with no plays left only the trial-ended toast
        // appears, even when props are also short.
        if (config.getMaxFreePlay() <= config.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            // 次数不够，不能显示
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }
        // Example: maxFreePlay 5, usedTimes 2, 3 props needed and 1 held shows the
        // insufficient-props toast and returns false.
        if (!isEnoughProps) {
            ToastUtil.showToastShort(R.string.eshop_insufficient_prop);
        }
        return isEnoughProps;
    }
}

/*
 * Keeps one shared list of per-goods free-trial configs and a prop count, and turns a goods id
 * into a FreeTryProvider. Configs arrive as a JSON array through loadConfigs. createFreeTry checks
 * the id against ShopGoodsManager, looks up its config and picks a strategy from the unlock type.
 * PropFreeTryImp reads the prop count stored here, and AdFreeTryImp looks configs up here again
 * when a reward ad finishes.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.imp.AdFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.DirectFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.NoneFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.PropFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryProvider;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FreeTryManager {
    private static final String TAG = "FreeTryManager";

    private static volatile FreeTryManager instance;

    /**
     * Double-checked locking: the volatile field lets the first check, made without the lock, see
     * a fully built instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static FreeTryManager getInstance() {
        if (instance == null) {
            synchronized (FreeTryManager.class) {
                if (instance == null) {
                    instance = new FreeTryManager();
                }
            }
        }
        return instance;
    }

    private final List<GameFreeConfigBean> freeConfigs = new ArrayList<>();

    /**
     * Returns the live list itself, so callers see later loads and clears.
     */
    public List<GameFreeConfigBean> getFreeConfigs() {
        return freeConfigs;
    }

    /**
     * Never returns null: an empty list or no match gives a fresh default bean. TextUtils.equals
     * picks the first bean with an equal id, and a null id matches a bean whose id is also null.
     */
    @NotNull
    public GameFreeConfigBean getConfigByGoodsId(String goodsId) {
        if (freeConfigs.isEmpty()) {
            return new GameFreeConfigBean();
        }
        for (GameFreeConfigBean bean : freeConfigs) {
            if (TextUtils.equals(goodsId, bean.getGoodsId())) {
                return bean;
            }
        }
        return new GameFreeConfigBean();
    }

    public void loadConfigs(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            List<GameFreeConfigBean> freeConfigBeans = JsonUtil.fromJson(json, new TypeToken<List<GameFreeConfigBean>>() {
            }.getType());
            // The old list is replaced only when parsing returns a list, so empty input, a null
            // result or a thrown exception keeps the previous configs.
            if (freeConfigBeans != null) {
                freeConfigs.clear();
                freeConfigs.addAll(freeConfigBeans);
            }
            EshopLogUtil.e(TAG, "所有限免策略数据据是：" + JsonUtil.toJson(freeConfigs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prop balance that PropFreeTryImp compares with each config's needed props; it stays 0
     * until setPropCount is called.
     */
    private int propCount = 0;

    // 设置道具数量
    public void setPropCount(int count) {
        this.propCount = count;
    }

    // 获取道具数量
    public int getPropCount() {
        return this.propCount;
    }

    // 清空策略数据
    public void clearConfigs() {
        freeConfigs.clear();
    }

    /**
     * Example: goodsId "g1" is known to ShopGoodsManager and has unlockType 2, but no reward ad is
     * loaded, so it gets a NoneFreeTryImp holding g1's config and reports state -1 instead of 2.
     */
    public FreeTryProvider createFreeTry(@Nullable String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            // 获取不到商品id，无限免
            return new NoneFreeTryImp(new GameFreeConfigBean());
        } else {
            // 校验商品id是否存在，不存在直接不显示
            if (ShopGoodsManager.instance.findDetailByGoodsId(goodsId) == null) {
                return new NoneFreeTryImp(new GameFreeConfigBean());
            }
        }
        // 获取商品id对应的限免策略
        GameFreeConfigBean config = getConfigByGoodsId(goodsId);
        switch (config.getUnlockType()) {// 1:免费，2:广告 3道具
            case 1: // 直接免费
                return new DirectFreeTryImp(config);
            case 2: // 广告
                ShopManager shopManager = ShopManager.INSTANCE;
                if (shopManager.getCallback() != null && shopManager.getCallback().isRewardLoad()) {
                    return new AdFreeTryImp(config);
                } else {
                    return new NoneFreeTryImp(config);
                }
            case 3: // 道具
                return new PropFreeTryImp(config);
            default: // 无
                return new NoneFreeTryImp(config);
        }
    }
}

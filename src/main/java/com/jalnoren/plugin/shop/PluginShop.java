/*
 * Shop plugin module that serves as its own ShopPlugin implementation and forwards its calls to
 * the shop SDK singletons. afterSDKInit registers the debug helper, config callback, event
 * reporter and account data source. openShop and openShopDetail set the shop callback, turn the
 * caller's ShopInfo into an EshopConfigBean through toConfigBean, and launch a shop screen.
 * Purchases and goods details are read through ShopManager2, while refreshes go to ShopManager
 * with an event tag.
 */
package com.jalnoren.plugin.shop;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.base.AppModule;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.plugin.shop.impl.PurchaseAccountDataSource;
import com.jalnoren.plugin.shop.impl.ShopCallbackImpl;
import com.jalnoren.plugin.shop.impl.SharjahEventImpl;
import com.jalnoren.plugin.shop.manager.ShopConfigLoader;
import com.jalnoren.plugin.shop.manager.ShopManager2;
import com.jalnoren.plugin.shop.utils.ShopDebugHelper;
import com.jalnoren.plugins.interfaces.ShopPlugin;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shop 2.0 的 plugin
 */
public class PluginShop extends AppModule<ShopPlugin> implements ShopPlugin {
    public PluginShop(Context context) {
        super(context);
    }

    /**
     * Returns this instance, so the module and its ShopPlugin implementation are one object.
     */
    @Override
    protected ShopPlugin getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Shop";
    }

    @Override
    public String desc() {
        return "矩阵商城组件2.0版";
    }
    @Override
    @NotNull
    public List<OwnPurchaseBean> alreadyPayList() {
        // Reads the list ShopManager2 already holds; nothing here reloads it.
        return ShopManager2.getInstance().getOwnPurchaseList();
    }

    @Override
    public void refreshData() {
        // Delegates to the static refresh with a fixed tag, so this method and direct refresh
        // calls reach the same ShopManager.refreshData path.
        refresh("TAG_REFRESH_ALL_ITEM");
    }

    /**
     * 打开商城
     * @param activity 上下文
     * @param shopInfo 门店配置信息
     */
    @Override
    public void openShop(@NonNull Activity activity, @Nullable ShopInfo shopInfo) {
        // 注册账号数据
        AccountDataFactory.get().register(PurchaseAccountDataSource.getInstance());
        // 设置门店回调
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
        // 记录当前 app 状态
        AppStateManager2.INSTANCE.put("appState", "进入矩阵商城");
        // 打开门店
        ShopManager.INSTANCE.openShopActivity(activity, toConfigBean(shopInfo));
        // 注册监听
        ShopManager2.getInstance().registerAccountListener();
    }

    /**
     * Unlike openShop, this registers the account listener before launching, and it neither
     * registers the account data source nor records app state, so that registration comes from
     * afterSDKInit.
     */
    @Override
    public void openShopDetail(
            @NotNull Activity activity,
            @Nullable com.jalnoren.plugins.interfaces.ShopPlugin.ShopInfo shopInfo
    ) {
        // 注册监听
        ShopManager2.getInstance().registerAccountListener();
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
        // A null shopInfo reaches the SDK as a null config.
        ShopManager.INSTANCE.openShopDetailActivity(activity, toConfigBean(shopInfo));
    }

    @Override
    public void afterSDKInit() {
        // AppModule setup runs before the shop registrations below.
        super.afterSDKInit();
        // 初始化debug帮助类
        ShopDebugHelper.INSTANCE.init();
        // 注册配置回调
        ShopConfigLoader.getInstance().registerCallback();
        // 注册打点数据回调
        SharjahEventManager.get().registerShajiahImp(new SharjahEventImpl());
        // 注册账号数据回调
        AccountDataFactory.get().register(PurchaseAccountDataSource.getInstance());
    }


    /**
     * 把 Plugin 配置数据转 Shop 的数据
     */
    private EshopConfigBean toConfigBean(@Nullable ShopInfo shopInfo) {
        if (shopInfo == null) {
            return null;
        }

        // Each ShopInfo getter feeds one setter: subtitle to goodsId, title to moduleId, enabled
        // to showReward, level to rewardType, count to rewardTime, type to propsTotalNum and desc
        // to gameFreeConfig.
        EshopConfigBean eshopConfigBean = new EshopConfigBean();
        eshopConfigBean.setGoodsId(shopInfo.getSubtitle());
        eshopConfigBean.setModuleId(shopInfo.getTitle());
        // needClear is set to true for every config built here, whatever the ShopInfo holds.
        eshopConfigBean.setNeedClear(true);
        eshopConfigBean.setShowReward(shopInfo.getEnabled());
        eshopConfigBean.setRewardType(shopInfo.getLevel());
        eshopConfigBean.setRewardTime(shopInfo.getCount());
        eshopConfigBean.setPropsTotalNum(shopInfo.getType());
        eshopConfigBean.setGameFreeConfig(shopInfo.getDesc());

        EshopSharjahBean sharjahConfig = new EshopSharjahBean();
        // The event-report config carries only the channel, stored as its source.
        sharjahConfig.source = shopInfo.getChannel();

        eshopConfigBean.setSharjahConfig(sharjahConfig);
        return eshopConfigBean;
    }

    /**
     * 刷新数据
     *
     * @param event 事件类型
     */
    public static void refresh(String event) {
        // refreshData passes "TAG_REFRESH_ALL_ITEM"; other callers may pass their own tag.
        ShopManager.INSTANCE.refreshData(event);
    }

    @Override
    public void getSkuDetail(boolean needToast, @NotNull Function1<? super List<SkuDetailBean>, Unit> callback) {
        // Only exceptions thrown synchronously while starting refreshGoods are caught and printed,
        // and in that case the callback is never invoked.
        try{
            // Adapts the Kotlin callback to the Function1 returning Void that refreshGoods takes,
            // returning null after forwarding the list.
            ShopManager2.getInstance().refreshGoods(false, new Function1<List<SkuDetailBean>, Void>() {
                @Override
                public Void invoke(List<SkuDetailBean> skuDetailBeans) {
                    callback.invoke(skuDetailBeans);
                    return null;
                }

            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void vipPurchase(@NotNull String onlyCode) {
    }
}

/*
 * Keeps a process-wide cache of in-app goods and their SKU details, and works out which modules
 * the user has bought. refreshGoods asks the in-app data source for the goods list and stores it
 * in goodsList. loadSkuDetails then fetches details for each product ID, copies product fields and
 * limited-free status onto them, and records them in skuDetailMap before calling back.
 * getOwnPurchaseList matches purchased SKU IDs against goodsList to collect module IDs, and starts
 * a background goods load when that list is still empty. An account listener, registered on
 * construction, refreshes goods and the shop when the login state changes.
 */
package com.jalnoren.plugin.shop.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.PayManager;
import com.jalnoren.plugin.shop.PluginShop;
import com.jalnoren.plugins.pao.PaoConfig;
import com.jalnoren.utils.AppUtils2;
import com.ralbetec.jalnoren.account.base.AccountRegistry;
import com.ralbetec.jalnoren.account.base.AccountFacade;
import com.ralbetec.jalnoren.account.base.base.AccountState;
import com.ralbetec.jalnoren.account.base.interfaces.AccountListener;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import rx.Observer;

public class ShopManager2 {

    private InAppDataSource inAppDataSource;

    /**
     * Last goods list received from the data source, read by getOwnPurchaseList; it stays null
     * until refreshGoods with a callback, or the fallback load in getOwnPurchaseList, delivers
     * one.
     */
    private List<ProductDetailBean> goodsList;
    /**
     * Concurrent map from SKU ID to enriched SKU detail, filled by loadSkuDetails and putSkuDetail
     * and read by getSkuName; entries are replaced by key and nothing here removes them.
     */
    private Map<String, SkuDetailBean> skuDetailMap = new ConcurrentHashMap<>();
    private AccountListener accountListener;

    /**
     * Private, so getInstance is the only way in; each construction creates the data source and
     * registers the account listener.
     */
    private ShopManager2() {
        // 构造方法中初始化
        inAppDataSource = InAppDataFactory.get().create();
        registerAccountListener();
    }

    /**
     * A free period applies only with a non-null config, free type 0 and the current time between
     * startDate and endDate with both ends inclusive. Then user tag 0 means everyone, 1 means only
     * non-VIP accounts, 2 means only VIP accounts, and any other tag means no.
     */
    private boolean isLimitFreeValid(GoodsFreeConfigBean goodsFreeBean) {
        if (goodsFreeBean == null) {
            return false;
        }
        if (goodsFreeBean.getFreeType() != 0) {
            return false;
        } else {
            // The dates are compared with System.currentTimeMillis, so they are read as epoch
            // milliseconds; with start 1000, end 2000 and now 2000 the period still applies.
            long currentTime = System.currentTimeMillis();
            long currentStartTime = goodsFreeBean.getStartDate();
            long currentEndTime = goodsFreeBean.getEndDate();

            // 判断当前时间是否在免费周期内
            if ((currentTime < currentStartTime) || (currentTime > currentEndTime)) {
                return false;
            } else {
                int userType = goodsFreeBean.getUserTag();
                switch (userType) {
                    case 0:
                        return true;
                    case 1:
                        return !(AccountFacade.getAccountFlow().isVip());
                    case 2:
                        return AccountFacade.getAccountFlow().isVip();
                    default:
                        return false;
                }
            }
        }
    }

    /**
     * Returns true as soon as any element of list1 is found in list2 by equals; a null list or an
     * empty list1 gives false.
     */
    private boolean hasCommonItem(List<String> list1, List<String> list2) {
        if (list1 != null && list2 != null) {
            for (String item1 : list1) {
                if (list2.contains(item1)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Volatile so the double-checked locking below publishes a fully built instance to other
     * threads.
     */
    private static volatile ShopManager2 instance;

    public static ShopManager2 getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ShopManager2.class) {
                if (instance == null) {
                    instance = new ShopManager2();
                }
            }
        }
        return instance;
    }

    /**
     * A null goods or an empty product list calls back at once with an empty list. Otherwise the
     * callback runs from onNext, so it fires once per emitted list, and not at all if the fetch
     * reports an error or emits nothing.
     */
    private void loadSkuDetails(InAppProductBean goods, @Nullable final Function1<List<SkuDetailBean>, Void> callback) {
        if (goods == null) {
            if (callback != null) {
                callback.invoke(new ArrayList<>());
            }
            return;
        }
        if (goods.getInAppGoodsInfoList() == null || goods.getInAppGoodsInfoList().isEmpty()) {
            if (callback != null) {
                callback.invoke(new ArrayList<>());
            }
            return;
        }

        List<String> skuIds = new ArrayList<>();
        List<SkuDetailBean> skuList = new ArrayList<>();
        // Keyed by in-app product ID so each returned SKU can find its product; a repeated ID
        // keeps the last product, while skuIds holds that ID twice.
        final Map<String, ProductDetailBean> goodsMap = new HashMap<>(4);
        for (ProductDetailBean curProduct : goods.getInAppGoodsInfoList()) {
            skuIds.add(curProduct.getInAppProductID());
            goodsMap.put(curProduct.getInAppProductID(), curProduct);
        }
        if (!skuIds.isEmpty()) {
            // 拉取各商品对应的SKU详情
            PaoConfig.INSTANCE.fetchSkuDetails(skuIds, new Observer<List<SkuDetailBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<SkuDetailBean> skuDetailList) {
                    LogUtil.d("Tobin", "convertToSkuDetail", "skuDetailBeans:" + JsonUtil.toJson(skuDetailList));
                    // 为SKU详情补充商品信息
                    for (SkuDetailBean curSkuDetail : skuDetailList) {
                        // 根据inAppId(SKU ID)，获得商品类信息
                        ProductDetailBean mProductDetail = goodsMap.get(curSkuDetail.getSku());
                        if (mProductDetail != null) {
                            // 根据SKU ID，可获得商品基本信息
                            curSkuDetail.setCornerDesc(mProductDetail.getCornerMark());
                            curSkuDetail.setGoodsType(mProductDetail.getGoodsType());
                            curSkuDetail.setRecommend(mProductDetail.isRecommend());
                            curSkuDetail.setDefault(mProductDetail.isDefault());
                            curSkuDetail.setUserType(String.valueOf(mProductDetail.getUserType()));
                            curSkuDetail.setGoodsId(String.valueOf(mProductDetail.getGoodsID()));
                            //处理限免
                            if (mProductDetail.getGoodsFreeConfig() != null) {
                                // The free config is copied field by field into the app-side bean
                                // type. Limit-free status is computed from the source config at
                                // fetch time, so it reflects the clock and VIP state at that
                                // moment.
                                com.jalnoren.bean.GoodsFreeConfigBean goodsFreeConfigBean = new com.jalnoren.bean.GoodsFreeConfigBean();
                                goodsFreeConfigBean.setEndDate(mProductDetail.getGoodsFreeConfig().getEndDate());
                                goodsFreeConfigBean.setStartDate(mProductDetail.getGoodsFreeConfig().getStartDate());
                                goodsFreeConfigBean.setUserTag(mProductDetail.getGoodsFreeConfig().getUserTag());
                                goodsFreeConfigBean.setFreeType(mProductDetail.getGoodsFreeConfig().getFreeType());
                                goodsFreeConfigBean.setFreeConfig(mProductDetail.getGoodsFreeConfig().getFreeConfig());
                                curSkuDetail.setLimitFree(isLimitFreeValid(mProductDetail.getGoodsFreeConfig()));
                                curSkuDetail.setGoodsFreeConfig(goodsFreeConfigBean);
                            }
                            curSkuDetail.setModuleIDList(mProductDetail.getModuleIDList());
                            // skuList belongs to this loadSkuDetails call but is shared by all
                            // onNext emissions, so a second emission appends to the same list.
                            skuList.add(curSkuDetail);
                            skuDetailMap.put(curSkuDetail.getSku(), curSkuDetail);
                        }
                    }
                    if (callback != null) {
                        callback.invoke(skuList);
                    }

                }
            });
        }

    }

    @NonNull
    private List<String> getAllSkuIds(ProductDetailBean bean) {
        List<String> skuIds = new ArrayList<>();
        if (bean == null) {
            return skuIds;
        }
        try {
            skuIds.add(bean.getInAppProductID());
            List<EshopGoodsPriceInfo> costList = bean.getPriceList();
            if (costList != null && !costList.isEmpty()) {
                for (EshopGoodsPriceInfo curCost : costList) {
                    skuIds.add(curCost.getInAppProductID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("Tobin", "getAllSkuInDetail：" + JsonUtil.toJson(skuIds));
        return skuIds;
    }

    @NonNull
    public Map<String, SkuDetailBean> getSkuDetailMap() {
        return skuDetailMap;
    }

    @NonNull
    public List<OwnPurchaseBean> getOwnPurchaseList() {
        List<OwnPurchaseBean> list = new ArrayList<>();
        List<String> purchaseList = AccountDataFactory.get().create().getPurchasedList();
        // 根据包名区分使用哪个支付方法区分
        List<OwnPurchaseBean> googlePayList;
        if ("com.ralbetec.jalnoren.taxi".equals(App.getAppInfo().packageName)) {
            googlePayList = PaoConfig.INSTANCE.getPurchasedList();
        } else {
            googlePayList = PayManager.INSTANCE.getOwnPurchases();
        }
        LogUtil.e("Tobin", "谷歌已购买模块列表：" + JsonUtil.toJson(purchaseList));
        // With no account-side purchases, only the payment-side list is returned, or a new empty
        // list when that is null.
        if (purchaseList == null || purchaseList.isEmpty()) {
            if (googlePayList == null) {
                return new ArrayList<>();
            } else {
                return googlePayList;
            }
        } else {
            // Without cached goods, SKU IDs cannot be mapped to modules. So this starts a
            // non-forced load to fill goodsList for later calls and, for now, returns the raw
            // purchased SKU IDs in one bean.
            if (this.goodsList == null || this.goodsList.isEmpty()) {
                inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
                    @Override
                    public Void invoke(InAppProductBean inAppProductBean) {
                        if (inAppProductBean != null) {
                            goodsList = inAppProductBean.getInAppGoodsInfoList();
                        }
                        return null;
                    }
                }, false);
                list.add(new OwnPurchaseBean("", purchaseList));
                return list;
            }

            try {
                List<String> moduleIdList = new ArrayList<>();
                for (ProductDetailBean productDetailBean : goodsList) {
                    //目前只过滤模块
                    if (productDetailBean.getGoodsType() == 1) {
                        List<String> skuIds = getAllSkuIds(productDetailBean);
                        boolean hasBuy = hasCommonItem(skuIds, purchaseList);
                        if (hasBuy && productDetailBean.getModuleIDList() != null) {
                            LogUtil.e("Tobin", "已购买的商品是：" + JsonUtil.toJson(productDetailBean));
                            // 通过所有已购买的谷歌SKU可获取对应的模块
                            moduleIdList.addAll(productDetailBean.getModuleIDList());
                        }
                    }
                }
                LogUtil.e("Tobin", "已购买模块列表：" + JsonUtil.toJson(moduleIdList));
                // The module bean comes first, followed by the payment-side entries; an exception
                // inside the try can leave the list empty or without the payment-side entries.
                list.add(new OwnPurchaseBean("", moduleIdList));
                if (googlePayList != null) {
                    list.addAll(googlePayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Adds or replaces a cached detail under any key, which getSkuName then reads.
     */
    public void putSkuDetail(String sku, SkuDetailBean skuDetailBean) {
        skuDetailMap.put(sku, skuDetailBean);
    }

    /**
     * Returns an empty string for a null or empty SKU, or for one not yet stored by loadSkuDetails
     * or putSkuDetail.
     */
    public String getSkuName(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return "";
        }
        SkuDetailBean mSkuDetailBean = skuDetailMap.get(sku);
        if (mSkuDetailBean != null) {
            return mSkuDetailBean.getName();
        }
        return "";
    }

    /**
     * Skips registration when AppUtils2.isDisabled returns true. The listener object is created
     * once and reused, but registerListener runs on every call, so calling again passes the same
     * listener again.
     */
    public void registerAccountListener() {
        if (AppUtils2.isDisabled()) {
            return;
        }
        // 接收账户相关事件通知
        if (accountListener == null) {
            accountListener = new AccountListener() {
                @Override
                public void loginStateChange(boolean isLogout, boolean isNewLogin) {
                    super.loginStateChange(isLogout, isNewLogin);
                    // Forces a goods reload with a null callback; as refreshGoods is written, this
                    // updates neither goodsList nor skuDetailMap before the shop refresh.
                    refreshGoods(true, null);
                    // 刷新商店全部商品
                    PluginShop.refresh("TAG_REFRESH_ALL_ITEM");
                }

                @Override
                public void onChangeInAppOrder() {
                    super.onChangeInAppOrder();
                }

                @Override
                public void onChangeUserData(AccountState accountState) {
                    super.onChangeUserData(accountState);
                }
            };
        }
        AccountRegistry.INSTANCE.registerListener(accountListener);
    }

    /**
     * Recreates the data source if it is null, then requests goods, forcing a reload when
     * isForceUpdate is true. goodsList and the SKU details are updated only when both the result
     * and the callback are non-null.
     */
    public void refreshGoods(final boolean isForceUpdate, @Nullable final Function1<List<SkuDetailBean>, Void> callback) {
        if (inAppDataSource == null) {
            inAppDataSource = InAppDataFactory.get().create();
        }
        // 获取商品列表
        inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
            @Override
            public Void invoke(InAppProductBean inAppProductBean) {
                if (inAppProductBean != null && callback != null) {
                    goodsList = inAppProductBean.getInAppGoodsInfoList();
                    loadSkuDetails(inAppProductBean, callback);
                }
                return null;
            }
        }, isForceUpdate);
    }

    /**
     * Removes the listener from the registry but keeps the field, so a later
     * registerAccountListener registers the same object again; exceptions from the registry are
     * printed and swallowed.
     */
    public void unregisterAccountListener() {
        if (accountListener != null) {
            try {
                AccountRegistry.INSTANCE.unregisterListener(accountListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

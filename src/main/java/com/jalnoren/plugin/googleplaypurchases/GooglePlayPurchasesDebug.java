/*
 * Adds a debug page whose buttons drive the Google Play purchase flow by hand. The buttons query
 * the "remove_ads" product, hand pay methods for two fixed product ids to PayManager, show the
 * paid info as JSON in a long toast, and consume owned purchases through BillingHelper. The page
 * is an anonymous DebugPage whose initItems adds the five buttons, and none of it is reachable
 * until registerDebugItems passes the page to the debug module.
 */
package com.jalnoren.plugin.googleplaypurchases;

import android.text.TextUtils;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.PayManager;
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper;
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.ds.base.DebugManager;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugButton;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayPurchasesDebug {

    /**
     * Building the page does nothing visible by itself; only the addPage call at the end makes it
     * part of the debug module.
     */
    public static void registerDebugItems() {
        DebugPage pluginPage = new DebugPage("谷歌内购模块", "PluginGooglePlayPurchases 调试功能") {
            @Override
            public void initItems() {
                addItem(new DebugButton("商品信息") {
                    @Override
                    public void onClick() {
                        // The query takes a list of ids, so a one-element list is built for the
                        // single product.
                        List<String> productIds = new ArrayList<>();
                        productIds.add("remove_ads");
                        PayManager.INSTANCE.queryProducts(productIds);
                    }
                });
                addItem(new DebugButton("购买去广告") {
                    @Override
                    public void onClick() {
                        String removeAdsPurchaseId = "remove_ads";
                        PayManager payManager = PayManager.INSTANCE;
                        // A pay method already held by PayManager for this id is reused, and one
                        // is created only when the lookup returns null; either way the result is
                        // passed to setPayMethod.
                        com.jalnoren.managers.paymethod.PayMethod removeAdsPayMethod = payManager.getPayMethod(removeAdsPurchaseId);
                        if (removeAdsPayMethod == null) {
                            removeAdsPayMethod = com.jalnoren.managers.paymethod.PayMethod.create(removeAdsPurchaseId);
                        }
                        payManager.setPayMethod(removeAdsPayMethod);
                    }
                });
                addItem(new DebugButton("购买预注册-测试") {
                    @Override
                    public void onClick() {
                        // Same lookup-or-create steps as the remove-ads button, for the
                        // "remove_ads_7days" id.
                        String purchaseId = "remove_ads_7days";
                        PayManager payManager = PayManager.INSTANCE;
                        com.jalnoren.managers.paymethod.PayMethod payMethod = payManager.getPayMethod(purchaseId);
                        if (payMethod == null) {
                            payMethod = com.jalnoren.managers.paymethod.PayMethod.create(purchaseId);
                        }
                        payManager.setPayMethod(payMethod);
                    }
                });
                addItem(new DebugButton("获取已付费信息") {
                    @Override
                    public void onClick() {
                        ToastUtil.showLongToast("付费信息:" + JsonUtil.toJson(PayManager.INSTANCE.getPaidInfo()));
                    }
                });
                addItem(new DebugButton("消耗内购") {
                    @Override
                    public void onClick() {
                        // A null or empty owned list ends the click with no feedback, and entries
                        // whose token is empty are skipped, so BillingHelper only receives
                        // non-empty tokens.
                        List<OwnPurchaseBean> ownedList = ProductPurchaseManager.INSTANCE.getOwnedPurchaseList();
                        if (CollectionUtil.isEmpty(ownedList)) {
                            return;
                        }
                        for (OwnPurchaseBean ownPurchaseBean : ownedList) {
                            String purchaseToken = ownPurchaseBean.getPurchaseToken();
                            if (TextUtils.isEmpty(purchaseToken)) {
                                continue;
                            }
                            BillingHelper.INSTANCE.consumePurchase(purchaseToken);
                        }
                    }
                });
            }
        };
        DebugManager.getModule().addPage(pluginPage);
    }
}

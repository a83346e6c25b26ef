/*
 * Answers account questions for the shop from local purchase state. Login is always reported true
 * and payment always false. VIP status, owned SKUs and owned module IDs are read fresh from the
 * purchase manager's list on each call. A single instance is created lazily.
 */
package com.jalnoren.plugin.shop.impl;

import android.text.TextUtils;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.PayManager;
import com.jalnoren.plugins.pao.PaoConfig;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAccountDataSource implements AccountDataSource {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PurchaseAccountDataSource instance;

    private PurchaseAccountDataSource() {
    }

    public static PurchaseAccountDataSource getInstance() {
        if (instance == null) {
            synchronized (PurchaseAccountDataSource.class) {
                if (instance == null) {
                    instance = new PurchaseAccountDataSource();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public boolean hasPay() {
        return false;
    }

    @Override
    public boolean isVip() {
        List<OwnPurchaseBean> ownList = PayManager.INSTANCE.getOwnPurchases();
        // Returns before the subscription check, so a null purchase list means not VIP even with
        // an active subscription.
        if (ownList == null) {
            return false;
        }
        if (PaoConfig.INSTANCE.isSubscribed()) {
            return true;
        }
        for (OwnPurchaseBean own : ownList) {
            // Any owned item with sku unlock_all or unlock_all2 counts as VIP.
            if (TextUtils.equals(own.getSku(), "unlock_all")
                    || TextUtils.equals(own.getSku(), "unlock_all2")
                    || TextUtils.equals(own.getSku(), "unlock_all2")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> getPurchasedList() {
        List<OwnPurchaseBean> ownList = PayManager.INSTANCE.getOwnPurchases();
        if (ownList == null) {
            // Each call returns a new list, empty when there is no purchase list; duplicate SKUs
            // are kept.
            return new ArrayList<>();
        }
        List<String> resultList = new ArrayList<>();
        for (OwnPurchaseBean own : ownList) {
            resultList.add(own.getSku());
        }
        return resultList;
    }

    @Override
    public List<String> getPurchasedModule() {
        List<OwnPurchaseBean> ownList = PayManager.INSTANCE.getOwnPurchases();
        if (ownList == null) {
            return new ArrayList<>();
        }
        List<String> resultList = new ArrayList<>();
        // Flattens each purchase's module IDs, skipping null lists and keeping duplicates, e.g.
        // [a, b] and [b] give [a, b, b].
        for (OwnPurchaseBean own : ownList) {
            if (own.getModuleIDList() != null) {
                resultList.addAll(own.getModuleIDList());
            }
        }
        return resultList;
    }
}

/*
 * Read-only view of the user's account: login, VIP and payment state, and the lists of purchased
 * goods and modules.
 */
package com.ralbetec.jalnoren.eshop.data.account;

import java.util.List;

/**
 * Description：账号数据源，提供登录、vip、付费与已购信息
 */
public interface AccountDataSource {
    boolean isLogin();

    boolean isVip();

    boolean hasPay();

    /**
     * 已购商品列表
     */
    List<String> getPurchasedList();

    /**
     * 已购模块列表
     */
    List<String> getPurchasedModule();
}

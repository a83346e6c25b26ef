/*
 * A lazily created singleton that hands out the account data source used for login, VIP, payment
 * and purchase state. Until register supplies a source, create builds and keeps a fallback. The
 * fallback reports a logged-out, non-VIP, non-paying user who has bought nothing.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：账号数据工厂，提供获取数据能力
 */
public class AccountDataFactory implements IFactory<AccountDataSource> {

    private static volatile AccountDataFactory instance;

    private AccountDataSource dataSource;

    private AccountDataFactory() {
    }

    public static AccountDataFactory get() {
        // Double-checked locking; the volatile field ensures other threads see only a fully built
        // instance.
        if (instance == null) {
            synchronized (AccountDataFactory.class) {
                if (instance == null) {
                    instance = new AccountDataFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public AccountDataSource create() {
        // A source registered earlier is returned as is. Registering null makes the next call
        // rebuild the fallback.
        if (dataSource == null) {
            dataSource = new AccountDataSource() {
                @Override
                public boolean isLogin() {
                    return false;
                }

                /**
                 * 是否vip
                 */
                @Override
                public boolean isVip() {
                    return false;
                }

                /**
                 * 是否付费用户
                 */
                @Override
                public boolean hasPay() {
                    return false;
                }

                /**
                 * 已购商品列表
                 */
                @Override
                public List<String> getPurchasedList() {
                    // Returns a fresh empty list on every call, so a caller adding to it does not
                    // change later results.
                    return new ArrayList<>();
                }

                @Override
                public List<String> getPurchasedModule() {
                    return new ArrayList<>();
                }
            };
        }
        return dataSource;
    }

    @Override
    public void register(AccountDataSource origin) {
        dataSource = origin;
    }
}

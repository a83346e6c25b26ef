/*
 * Singleton API manager for the account service; BaseApiManager fetches its domain from
 * BBNetWorkHelper by DomainType.Account the first time getDomain is called.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * 账号接口：域名为 BBNetWorkHelper 的账号域名
 */
public class AccountApiManager extends BaseApiManager {
    private static final AccountApiManager instance = new AccountApiManager();

    public static AccountApiManager getInstance() {
        return instance;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.Account);
    }
}

/*
 * Singleton API manager for the user service; BaseApiManager fetches its domain from
 * BBNetWorkHelper by DomainType.User the first time getDomain is called.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * 用户接口：域名为 BBNetWorkHelper 的用户域名
 */
public class UserApiManager extends BaseApiManager {
    private static final UserApiManager instance = new UserApiManager();

    public static UserApiManager getInstance() {
        return instance;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.User);
    }
}

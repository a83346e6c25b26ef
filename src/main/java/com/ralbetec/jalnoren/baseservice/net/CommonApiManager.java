/*
 * Singleton API manager for the common service; BaseApiManager fetches its domain from
 * BBNetWorkHelper by DomainType.Common the first time getDomain is called.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * 通用接口：域名为 BBNetWorkHelper 的通用域名
 */
public class CommonApiManager extends BaseApiManager {
    private static final CommonApiManager instance = new CommonApiManager();

    public static CommonApiManager getInstance() {
        return instance;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.Common);
    }
}

/*
 * Singleton API manager for the function data service; BaseApiManager fetches its domain from
 * BBNetWorkHelper by DomainType.FunctionData the first time getDomain is called.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * 功能数据接口：域名为 BBNetWorkHelper 的功能数据域名
 */
public class FunctionDataApiManager extends BaseApiManager {
    private static final FunctionDataApiManager instance = new FunctionDataApiManager();

    public static FunctionDataApiManager getInstance() {
        return instance;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.FunctionData);
    }
}

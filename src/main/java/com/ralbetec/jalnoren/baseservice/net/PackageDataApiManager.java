/*
 * Singleton API manager for the package data service; BaseApiManager fetches its domain from
 * BBNetWorkHelper by DomainType.PackageData the first time getDomain is called.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * 包数据接口：域名为 BBNetWorkHelper 的包数据域名
 */
public class PackageDataApiManager extends BaseApiManager {
    private static final PackageDataApiManager instance = new PackageDataApiManager();

    public static PackageDataApiManager getInstance() {
        return instance;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.PackageData);
    }
}

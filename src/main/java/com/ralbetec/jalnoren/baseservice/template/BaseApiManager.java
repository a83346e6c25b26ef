/*
 * Base for per-service API managers. The subclass supplies the domain once. Each create call then
 * asks that domain for its current URL, sets the URL on the NetworkManager for the domain's tag,
 * and builds the service from it.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 一个服务的接口管理：子类给出域名，接口经该域名的 NetworkManager 创建，基地址取当前环境的域名
 */
public abstract class BaseApiManager {
    private BBDomain domain;

    protected abstract BBDomain createDomain();

    public synchronized BBDomain getDomain() {
        // Created lazily under the lock and then reused; a null result is not kept, so
        // createDomain runs again on the next call.
        if (domain == null) {
            domain = createDomain();
        }
        return domain;
    }

    public String getBaseUrl() {
        return getDomain().getUrl();
    }

    public NetworkManager getNetworkManager() {
        NetworkManager manager = NetworkManager.getInstance(getDomain().getTag());
        // The base URL is set again on every call, so an environment or custom URL change applies
        // to services created after it.
        manager.setBaseUrl(getBaseUrl());
        return manager;
    }

    public <T> T create(Class<T> service) {
        return getNetworkManager().create(service);
    }
}

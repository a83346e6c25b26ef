/*
 * Base for registry modules: it caches the implementation from getModuleImpl on first request,
 * reports the version code as the module version, and holds a host channel through a setter and a
 * getter.
 */
package com.ralbetec.jalnoren.base;

import java.util.Map;

public abstract class BBModule<T> implements IBBModule<T> {
    private T module;
    private String hostChannel;

    private synchronized void initService() {
        if (module != null) {
            return;
        }
        module = getModuleImpl();
    }

    protected abstract T getModuleImpl();

    @Override
    public T getIModuleImpl() {
        // The unlocked check avoids synchronizing once a value is cached, and initService checks
        // again under the lock; if getModuleImpl returns null, it is called again on the next
        // request.
        if (module == null) {
            initService();
        }
        return module;
    }

    @Override
    public boolean isNecessary() {
        return true;
    }

    public Map<String, String> getSdkVersions() {
        return null;
    }

    @Override
    public int getModuleVersion() {
        return getVersionCode();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getHostChannel() {
        return hostChannel;
    }

    @Override
    public void setHostChannel(String hostChannel) {
        this.hostChannel = hostChannel;
    }
}

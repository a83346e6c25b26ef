/*
 * One instance is created eagerly, and the INetManager it holds sits in a volatile field so a
 * value set on one thread is seen by others. getNetManager returns null until setNetManager runs,
 * and a later set replaces the earlier one.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bridge;

/** Lets the core reach the strategy layer's server client, which registers itself here. */
public class NetManagerBridge {
    private static final NetManagerBridge INSTANCE = new NetManagerBridge();

    private volatile INetManager mNetManager;

    public interface INetManager {
        /** Reports that the app of this package was downloaded from an ad. */
        void getUrl(String pkg);
    }

    public static NetManagerBridge getInstance() {
        return INSTANCE;
    }

    public void setNetManager(INetManager netManager) {
        mNetManager = netManager;
    }

    public INetManager getNetManager() {
        return mNetManager;
    }
}

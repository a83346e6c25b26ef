/*
 * Keeps one shared listener that, while started, copies each network type reported by
 * BaseBroadcastManager into AppStateManager2 under "netType" as text, so -1 is stored as "-1".
 * start and stop are synchronized and guarded by the started flag, so repeated calls register or
 * unregister only once.
 */
package com.jalnoren.managers;

import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.base.manager.BaseBroadcastManager;

/**
 * 前台时监听网络变化，记入应用状态（-1 无网络，否则为连接类型）
 */
public class NetworkMonitor implements BaseBroadcastManager.NetChangeListener {
    private static final NetworkMonitor instance = new NetworkMonitor();
    private boolean started;

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            BaseBroadcastManager.getInstance().register(this);
        }
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            BaseBroadcastManager.getInstance().unregister(this);
        }
    }

    @Override
    public void onNetChange(Context context, Intent intent, int type) {
        AppStateManager2.INSTANCE.put("netType", String.valueOf(type));
    }
}

/*
 * Shares one connectivity receiver among many listeners, and sends an app-only broadcast once SDK
 * setup is done. The receiver is registered on the application context with the first listener and
 * unregistered when the last one leaves. Each network change is turned into a single type code and
 * passed to every listener.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BaseHelper2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内广播：网络变化分发给已注册的监听，SDK 初始化完成时发出广播
 */
public class BaseBroadcastManager {
    public static final String ACTION_AFTER_SDK_INIT = "com.ralbetec.jalnoren.action.AFTER_SDK_INIT";
    private static final BaseBroadcastManager instance = new BaseBroadcastManager();
    /**
     * Copy-on-write lets onReceive iterate while register or unregister changes the list, without
     * holding the lock.
     */
    private final List<NetChangeListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver netReceiver;

    public interface NetChangeListener {
        void onNetChange(Context context, Intent intent, int type);
    }

    public static BaseBroadcastManager getInstance() {
        return instance;
    }

    public synchronized void register(NetChangeListener listener) {
        // Duplicates are kept: a listener added twice is called twice and needs two unregister
        // calls before the receiver can be dropped.
        listeners.add(listener);
        if (netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                    // -1 means there is no active network or it is not connected; otherwise the
                    // value is a ConnectivityManager TYPE_ constant.
                    int type = info == null || !info.isConnected() ? -1 : info.getType();
                    for (NetChangeListener l : listeners) {
                        l.onNetChange(context, intent, type);
                    }
                }
            };
            BaseHelper2.getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(NetChangeListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && netReceiver != null) {
            BaseHelper2.getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    public void sendAfterSDKInit() {
        Context context = BaseHelper2.getContext();
        // setPackage limits delivery to receivers inside this app.
        context.sendBroadcast(new Intent(ACTION_AFTER_SDK_INIT).setPackage(context.getPackageName()));
    }
}

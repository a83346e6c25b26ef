/*
 * Keeps one process-wide connectivity monitor and a list of page listeners. initModule records the
 * current network type in NetWorkChangeConstants. On API 24 and up it then registers a default
 * network callback, and below that a connectivity broadcast receiver; a second call does nothing.
 * Each listener is wrapped in a binding that carries the network types listed in the MonitorFilter
 * annotation on its public netWorkStateChangeCallback(int, int). postNetState then calls every
 * listener whose list holds the new type.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ralbetec.android.networkchange.bean.MethodBinding;
import com.ralbetec.android.networkchange.mode.MonitorFilter;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;
import com.ralbetec.android.networkchange.receiver.NetWorkStateChangeReceiver;
import com.ralbetec.android.networkchange.receiver.NetWorkStateMonitor;
import com.ralbetec.android.networkchange.util.NetWorkUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化：initModule 开始监听，变化时通知登记的监听者（按其回调方法上 @MonitorFilter 所列的网络类型过滤）
 */
public class BBNetWorkChange {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BBNetWorkChange instance;
    private final Context context;
    private final List<MethodBinding> bindings = new CopyOnWriteArrayList<>();
    private boolean initialized;

    private BBNetWorkChange(Context context) {
        // Holding the application context keeps the singleton from pinning the first caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls get the existing instance whatever
     * context they pass.
     */
    public static BBNetWorkChange getInstance(Context context) {
        if (instance == null) {
            synchronized (BBNetWorkChange.class) {
                if (instance == null) {
                    instance = new BBNetWorkChange(context);
                }
            }
        }
        return instance;
    }

    /**
     * The flag is checked and set under the lock, so the callback or receiver is registered once
     * per process.
     */
    public synchronized void initModule() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Seeds the shared current type from the active network before monitoring starts.
        NetWorkChangeConstants.networkType = NetWorkUtil.getActiveNetType(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.registerDefaultNetworkCallback(new NetWorkStateMonitor().createNetworkCallback());
        } else {
            context.registerReceiver(new NetWorkStateChangeReceiver(), new IntentFilter(NetWorkStateChangeReceiver.CONNECTIVITY_ACTION));
        }
    }

    /**
     * A listener already bound, compared by identity, is not added a second time.
     */
    public void registerPageNetWorkChangeListener(NetWorkStateListener listener) {
        for (MethodBinding binding : bindings) {
            if (binding.getListener() == listener) {
                return;
            }
        }
        MethodBinding binding = new MethodBinding();
        binding.setTarget(listener);
        binding.setListener(listener);
        try {
            // getMethod finds only public methods, inherited ones included. If the lookup fails,
            // the stack trace is printed and the binding is still added without a method or a
            // filter set here.
            Method method = listener.getClass().getMethod("netWorkStateChangeCallback", int.class, int.class);
            binding.setMethod(method);
            MonitorFilter filter = method.getAnnotation(MonitorFilter.class);
            if (filter != null) {
                binding.setMonitorFilter(filter.monitorFilter());
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        bindings.add(binding);
    }

    /**
     * Removing while looping works because the copy-on-write list iterates a snapshot, so every
     * binding for this listener is removed.
     */
    public void unregisterPageNetWorkChangeListener(NetWorkStateListener listener) {
        for (MethodBinding binding : bindings) {
            if (binding.getListener() == listener) {
                bindings.remove(binding);
            }
        }
    }

    /**
     * 网络由 lastState 变为 netState：通知过滤条件包含 netState 的监听者
     */
    public void postNetState(int lastState, int netState) {
        // Example: a filter of {1, 2} and netState 2 calls the listener once with (lastState, 2);
        // break keeps a repeated type from calling it twice.
        for (MethodBinding binding : bindings) {
            for (int state : binding.getMonitorFilter()) {
                if (state == netState) {
                    binding.getListener().netWorkStateChangeCallback(lastState, netState);
                    break;
                }
            }
        }
    }
}

/*
 * Relays permission results to every registered listener. Each listener gets the same arrays and
 * picks out its own request code.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 权限申请结果分发：页面把 onRequestPermissionsResult 交给这里，再分发给各个监听
 */
public class BBPermissionRequestManager {
    private static final BBPermissionRequestManager instance = new BBPermissionRequestManager();
    private final List<IRequestPermissionsResult> listeners = new CopyOnWriteArrayList<>();

    public static BBPermissionRequestManager getInstance() {
        return instance;
    }

    public void addListener(IRequestPermissionsResult listener) {
        // Null and already-registered listeners are ignored, and no method removes one.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IRequestPermissionsResult listener : listeners) {
            // Every listener gets the same array objects, so a change made by one is seen by the
            // next.
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

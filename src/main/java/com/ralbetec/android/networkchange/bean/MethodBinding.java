/*
 * Holds one subscription record: a target object, a reflected Method, an optional
 * NetWorkStateListener and the array of NetState values it accepts. It is a plain mutable bean
 * with no logic, and whatever code reads it decides how these fields are used together.
 */
package com.ralbetec.android.networkchange.bean;

import com.ralbetec.android.networkchange.mode.NetState;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;

import java.lang.reflect.Method;

public class MethodBinding {
    private Object target;
    private Method method;
    // 默认全局接收
    private int[] monitorFilter = new int[]{NetState.MOBILE, NetState.WIFI, NetState.NONE};
    private NetWorkStateListener listener;

    /**
     * Stores the caller's array reference as given, replacing the default that lists all three
     * NetState constants.
     */
    public void setMonitorFilter(int[] monitorFilter) {
        this.monitorFilter = monitorFilter;
    }

    public Method getMethod() {
        return method;
    }

    public void setTarget(Object object) {
        this.target = object;
    }

    public Object getTarget() {
        return target;
    }

    public void setListener(NetWorkStateListener listener) {
        this.listener = listener;
    }

    public int[] getMonitorFilter() {
        return this.monitorFilter;
    }

    public NetWorkStateListener getListener() {
        return this.listener;
    }

    public void setMethod(Method method2) {
        this.method = method2;
    }

}

/*
 * Static holder of the current network type, NetState.NONE until first set.
 */
package com.ralbetec.android.networkchange;

import com.ralbetec.android.networkchange.mode.NetState;

/**
 * 当前网络类型（NetState），由网络变化监听更新
 */
public class NetWorkChangeConstants {
    public static int networkType = NetState.NONE;
}

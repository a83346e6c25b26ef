/*
 * Declares a callback that receives the previous and the new NetState value when the connection
 * state changes.
 */
package com.ralbetec.android.networkchange.port;

public interface NetWorkStateListener {
    void netWorkStateChangeCallback(int oldNet, int newNet);
}

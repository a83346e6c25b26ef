/*
 * Builds a ConnectivityManager.NetworkCallback that maps network events to NetState values and
 * reports changes through applyNetState, which shares NetWorkChangeConstants.networkType with the
 * broadcast receiver path. onAvailable reads the active network type. onCapabilitiesChanged uses
 * the transport of a validated network. onLost and unvalidated capability changes fall back to
 * detectNetState, which waits 500 ms before querying NetWorkUtil.
 */
package com.ralbetec.android.networkchange.receiver;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.NetWorkChangeConstants;
import com.ralbetec.android.networkchange.mode.NetState;
import com.ralbetec.android.networkchange.util.NetWorkUtil;

public class NetWorkStateMonitor {

    /**
     * Needs API 21 because NetworkCallback first appeared there.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ConnectivityManager.NetworkCallback createNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                applyNetState(NetWorkUtil.getCurrentNetType());
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // NET_CAPABILITY_VALIDATED means the system has confirmed working connectivity on
                // this network, which is stricter than the network merely being available.
                boolean hasInternetCapability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                if (hasInternetCapability) {
                    // Wi-Fi is tested first, so a network with both transports reports WIFI.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        applyNetState(NetState.WIFI);
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        applyNetState(NetState.MOBILE);
                    } else {
                        applyNetState(NetWorkUtil.getCurrentNetType());
                    }
                } else {
                    // Runs on the callback's thread and blocks it for the 500 ms sleep in
                    // detectNetState.
                    refreshNetState(NetWorkStateMonitor.this);
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                refreshNetState(NetWorkStateMonitor.this);
            }
        };
    }

    static void refreshNetState(NetWorkStateMonitor monitor) {
        monitor.detectNetState();
    }

    private void detectNetState() {
        try {
            // Gives connectivity state time to settle before querying; an interruption is only
            // printed and the check continues.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Mobile wins in both branches. Example: with a mobile connection up, the result is MOBILE
        // whatever else is active. Otherwise the result is NONE when nothing is connected, or the
        // active type when something is.
        if (!NetWorkUtil.isAnyNetworkConnected(ModuleManager.getContext())) {
            if (NetWorkUtil.isMobileConnected(ModuleManager.getContext())) {
                applyNetState(NetState.MOBILE);
            } else {
                applyNetState(NetState.NONE);
            }
        } else {
            if (NetWorkUtil.isMobileConnected(ModuleManager.getContext())) {
                applyNetState(NetState.MOBILE);
            } else {
                applyNetState(NetWorkUtil.getActiveNetType(ModuleManager.getContext()));
            }
        }
    }

    /**
     * Same compare, post, then store sequence as the receiver's updateNetState, so both paths
     * suppress duplicates against one shared value.
     */
    public void applyNetState(@NetState.StateSource int netState) {
        if (NetWorkChangeConstants.networkType == netState) {
            return;
        }
        BBNetWorkChange.getInstance(ModuleManager.getContext()).postNetState(NetWorkChangeConstants.networkType, netState);
        NetWorkChangeConstants.networkType = netState;
    }
}

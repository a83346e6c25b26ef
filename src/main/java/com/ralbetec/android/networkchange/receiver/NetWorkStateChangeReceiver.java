/*
 * Turns connectivity broadcasts into debounced state updates. onReceive scans every network into
 * one message code, then schedules that code on StateHandler one second later and cancels the code
 * still pending, so a burst of broadcasts yields a single update. The handler maps each code to
 * updateNetState, which compares it with the shared NetWorkChangeConstants.networkType, posts the
 * old and new values through BBNetWorkChange, and then stores the new value.
 */
package com.ralbetec.android.networkchange.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.NetWorkChangeConstants;
import com.ralbetec.android.networkchange.mode.NetState;

import java.lang.ref.WeakReference;

public class NetWorkStateChangeReceiver extends BroadcastReceiver {
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * The first matching broadcast only sets this flag and is otherwise ignored, so states are
     * reported only from the second broadcast on.
     */
    private boolean initialized = false;

    /**
     * Message code scheduled by the last broadcast; the next broadcast removes messages with this
     * what before scheduling its own.
     */
    private int pendingState;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * receiver, so delayed codes run on that thread.
     */
    private StateHandler handler = new StateHandler(this);

    /**
     * Dispatches delayed codes to the receiver's static handle methods, reaching the receiver
     * through a weak reference.
     */
    class StateHandler extends Handler {
        WeakReference<NetWorkStateChangeReceiver> receiverRef;

        private StateHandler(NetWorkStateChangeReceiver target) {
            receiverRef = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiverRef == null) {
                return;
            }
            NetWorkStateChangeReceiver target = receiverRef.get();
            // Returns quietly once the receiver has been garbage-collected, so a late message does
            // nothing.
            if (target == null) {
                return;
            }
            // Only codes 0, 2, 4 and 5 lead to an update; any other what, including NetState.WIFI
            // (1), falls through to default and does nothing.
            switch (msg.what) {
                case NetState.NONE:
                    handleNoneMessage(target);
                    break;
                case NetState.MOBILE:
                    handleMobileMessage(target);
                    break;
                case 4:
                    handleWifiMessage(target);
                    break;
                case 5:
                    handleMixedMessage(target);
                    break;
                default:
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(CONNECTIVITY_ACTION)) {
            if (!initialized) {
                initialized = true;
                return;
            }
            // Uses the module-wide context from ModuleManager rather than the broadcast's context.
            ConnectivityManager connectivityManager = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;
            // 4 = wifi only, 5 = wifi and mobile
            int lastNetState = NetState.NONE;
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo == null) {
                        continue;
                    }
                    // The order of networks does not change the mixed result: for Wi-Fi then
                    // connected mobile, the code goes 4 then 5; for mobile then Wi-Fi, it goes 2
                    // then 5.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                        if (haveConnectedWifi) {
                            haveConnectedMobile = true;
                            lastNetState = 5;
                        } else {
                            haveConnectedMobile = true;
                            lastNetState = NetState.MOBILE;
                        }
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (haveConnectedMobile) {
                            haveConnectedWifi = true;
                            lastNetState = 5;
                        } else {
                            lastNetState = 4;
                            haveConnectedWifi = true;
                        }
                    }
                }
            }
            // Example: broadcasts at 0 ms (code 2) and at 300 ms (code 5) leave a single delivery,
            // code 5 at 1300 ms. When the new code equals the pending one, the removal simply
            // restarts its delay.
            handler.removeMessages(pendingState);
            handler.sendEmptyMessageDelayed(lastNetState, 1000);
            pendingState = lastNetState;
        }
    }

    /**
     * Equal values return early, so repeated codes fire nothing. Posting before the assignment is
     * what lets postNetState receive the previous state as its first argument.
     */
    public void updateNetState(int netState) {
        if (NetWorkChangeConstants.networkType == netState) {
            return;
        }
        BBNetWorkChange.getInstance(ModuleManager.getContext()).postNetState(NetWorkChangeConstants.networkType, netState);
        NetWorkChangeConstants.networkType = netState;
    }

    private void onNoNetwork() {
        updateNetState(NetState.NONE);
    }

    private void onMobileOnly() {
        updateNetState(NetState.MOBILE);
    }

    private void onWifiOnly() {
        updateNetState(NetState.WIFI);
    }

    /**
     * The Wi-Fi-plus-mobile case is reported as NetState.WIFI.
     */
    private void onWifiAndMobile() {
        updateNetState(NetState.WIFI);
    }

    static void handleMixedMessage(NetWorkStateChangeReceiver receiver) {
        receiver.onWifiAndMobile();
    }

    static void handleNoneMessage(NetWorkStateChangeReceiver receiver) {
        receiver.onNoNetwork();
    }

    static void handleMobileMessage(NetWorkStateChangeReceiver receiver) {
        receiver.onMobileOnly();
    }

    static void handleWifiMessage(NetWorkStateChangeReceiver receiver) {
        receiver.onWifiOnly();
    }
}

/*
 * Drives NetWorkStateChangeReceiver.onReceive by hand with a connectivity intent after changing
 * the connected network in Robolectric's shadow ConnectivityManager, then checks which listeners
 * got which (old, new) pair. Two listeners are registered through BBNetWorkChange: one whose
 * callback carries @MonitorFilter for WIFI, and one with no filter. The static
 * NetWorkChangeConstants.networkType is reset to NONE first, so the first old state is known.
 * After each broadcast the main looper is advanced two seconds, so work posted within that time
 * has run before the assertions. Both listeners are unregistered at the end.
 */
package com.ralbetec.android.networkchange.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.NetWorkChangeConstants;
import com.ralbetec.android.networkchange.mode.MonitorFilter;
import com.ralbetec.android.networkchange.mode.NetState;
import com.ralbetec.android.networkchange.port.NetWorkStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A connectivity broadcast becomes a state change that reaches the listeners registered with
 * BBNetWorkChange, each only for the states its @MonitorFilter names.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateChangeReceiverTest {

    /**
     * Records each callback it gets. The test expects it to see MOBILE to WIFI but not NONE to
     * MOBILE.
     */
    public static class WifiOnly implements NetWorkStateListener {
        /**
         * Each entry is {oldNet, newNet}, in the order the callbacks arrived.
         */
        final List<int[]> changes = new ArrayList<>();

        @Override
        @MonitorFilter(monitorFilter = {NetState.WIFI})
        public void netWorkStateChangeCallback(int oldNet, int newNet) {
            changes.add(new int[]{oldNet, newNet});
        }
    }

    public static class Every implements NetWorkStateListener {
        final List<int[]> changes = new ArrayList<>();

        @Override
        public void netWorkStateChangeCallback(int oldNet, int newNet) {
            changes.add(new int[]{oldNet, newNet});
        }
    }

    /**
     * Makes one network of the given type the only connected one. Clearing first keeps the
     * previous type from being reported alongside the new one. The network id is type + 100, so
     * TYPE_MOBILE (0) gives 100 and TYPE_WIFI (1) gives 101.
     */
    private static void connect(ConnectivityManager manager, int type) {
        shadowOf(manager).clearAllNetworks();
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(type + 100), info);
    }

    @Test
    public void eachChangeReachesTheListenersThatWantIt() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiOnly wifiOnly = new WifiOnly();
        Every every = new Every();
        BBNetWorkChange.getInstance(app).registerPageNetWorkChangeListener(wifiOnly);
        BBNetWorkChange.getInstance(app).registerPageNetWorkChangeListener(every);
        // Resets the shared static last-known state, so the first delivered change starts from
        // NONE whatever earlier tests left behind.
        NetWorkChangeConstants.networkType = NetState.NONE;

        NetWorkStateChangeReceiver receiver = new NetWorkStateChangeReceiver();
        Intent broadcast = new Intent(NetWorkStateChangeReceiver.CONNECTIVITY_ACTION);
        // The sticky broadcast on registration is skipped.
        connect(manager, ConnectivityManager.TYPE_MOBILE);
        receiver.onReceive(app, broadcast);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first onReceive produces no callback even though MOBILE is connected. The second
        // broadcast, with the network unchanged, is reported as NONE to MOBILE.
        assertEquals(0, every.changes.size());

        receiver.onReceive(app, broadcast);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, every.changes.size());
        assertEquals(NetState.NONE, every.changes.get(0)[0]);
        assertEquals(NetState.MOBILE, every.changes.get(0)[1]);
        // The WIFI-filtered listener is not called for NONE to MOBILE.
        assertEquals(0, wifiOnly.changes.size());

        // Switching to WIFI gives the unfiltered listener its second change and the filtered
        // listener its first, with MOBILE, the last reported state, as the old value.
        connect(manager, ConnectivityManager.TYPE_WIFI);
        receiver.onReceive(app, broadcast);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, every.changes.size());
        assertEquals(1, wifiOnly.changes.size());
        assertEquals(NetState.MOBILE, wifiOnly.changes.get(0)[0]);
        assertEquals(NetState.WIFI, wifiOnly.changes.get(0)[1]);

        // Unregisters both listeners so they receive no changes in later tests that use
        // getInstance.
        BBNetWorkChange.getInstance(app).unregisterPageNetWorkChangeListener(every);
        BBNetWorkChange.getInstance(app).unregisterPageNetWorkChangeListener(wifiOnly);
    }
}

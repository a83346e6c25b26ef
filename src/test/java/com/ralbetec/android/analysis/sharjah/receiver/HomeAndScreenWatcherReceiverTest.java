/*
 * Calls onReceive directly on a fresh receiver, without registering it, and collects in order the
 * reasons the home-key callback gets. Each test builds its own receiver, so the repeat check
 * starts with no earlier reason.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The watcher's rules: home, recent-apps and lock reasons reach the callback, a repeat of the same
 * reason within 100 ms does not, screen broadcasts are only logged.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndScreenWatcherReceiverTest {

    /**
     * Builds the close-system-dialogs broadcast with its reason extra, as the home and recent-apps
     * keys produce it.
     */
    private static Intent closeDialogs(String reason) {
        return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
    }

    @Test
    public void keyReasonsReachTheCallbackOnceEach() {
        List<String> reasons = new ArrayList<>();
        HomeAndScreenWatcherReceiver receiver = new HomeAndScreenWatcherReceiver();
        receiver.setHomeKeyCallback((isNoActivityResume, reason) -> reasons.add(reason));

        // The second homekey follows the first at once, within 100 ms, so it is dropped.
        // recentapps is a different reason and passes. assist is not among the key reasons, and
        // screen off is only logged, which leaves two entries.
        receiver.onReceive(RuntimeEnvironment.getApplication(), closeDialogs("homekey"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), closeDialogs("homekey"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), closeDialogs("recentapps"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), closeDialogs("assist"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));

        assertEquals(List.of("homekey", "recentapps"), reasons);
    }

    @Test
    public void aKeyRightAfterABroadcastWithoutReasonStillCounts() {
        List<String> reasons = new ArrayList<>();
        HomeAndScreenWatcherReceiver receiver = new HomeAndScreenWatcherReceiver();
        receiver.setHomeKeyCallback((isNoActivityResume, reason) -> reasons.add(reason));

        // A broadcast with no reason extra must not count as an earlier homekey for the repeat
        // check, so the homekey right after it still reaches the callback.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        receiver.onReceive(RuntimeEnvironment.getApplication(), closeDialogs("homekey"));

        assertEquals(List.of("homekey"), reasons);
    }
}

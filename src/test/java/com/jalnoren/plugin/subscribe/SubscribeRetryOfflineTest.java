/*
 * Checks that a retry from the result dialog fails cleanly after an unpaid buy when the device has
 * no network. The shadow connectivity manager is emptied and the main looper is advanced before
 * the retry button is clicked. Every LoadingDialog ever shown must then be closed, while a newer
 * dialog is left showing.
 */
package com.jalnoren.plugin.subscribe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;
import com.ralbetec.jalnoren.subscribe.ui.dialog.LoadingDialog;
import com.ralbetec.jalnoren.subscribe.ui.dialog.SubscribeResultDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A buy ends unpaid; the user goes offline and retries from the result dialog: the pay is refused
 * and the pay dialog closes again.
 */
public class SubscribeRetryOfflineTest extends SubscribeProgram {

    @Test
    public void aRetryOfflineClosesThePayDialog() {
        SubscribeActivity screen = openMemberCenter();
        buy(screen);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof SubscribeResultDialog);

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadowed ConnectivityManager reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        result.findViewById(R.id.rl_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The loop counts LoadingDialogs among all dialogs ever shown, not only the latest. At
        // least one must have been shown, and every one must now be dismissed.
        int payDialogs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog) {
                payDialogs++;
                assertFalse(dialog.isShowing());
            }
        }
        assertTrue(payDialogs > 0);
        // Some other dialog, opened after the result dialog, is the one left on screen.
        assertTrue(ShadowDialog.getLatestDialog() != result && ShadowDialog.getLatestDialog().isShowing());
    }
}

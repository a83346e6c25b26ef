/*
 * Starts SplashAct under Robolectric and answers its agreement request 10010 with RESULT_CANCELED.
 * It then checks four things: the activity finishes, ShadowProcess records the process as killed,
 * AppModuleManager reports no SDK init, and the next started activity is not MainActivity.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.jalnoren.app.MainActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * A declined privacy agreement: App.onPrivacyRejected ends the app; the SDK is not initialised and
 * the game's activity never opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActDeclineTest {

    @Test
    public void declinedAgreementExitsWithoutTheGame() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // Runs whatever is due on the main looper in the first 50 ms before the started activities
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        assertEquals(10010, agreement.requestCode);

        // Delivers the cancel result to SplashAct as the agreement screen's answer. The exit only
        // shows after the next idle.
        shadow.receiveResult(agreement.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(AppModuleManager.get().hasInitSDK());
        // getNextStartedActivity must return an intent here, or the chained call throws. The check
        // only rules out MainActivity.
        assertNotEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}

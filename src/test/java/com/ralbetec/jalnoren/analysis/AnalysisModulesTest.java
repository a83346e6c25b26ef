/*
 * Starts the app's SplashAct, accepts the agreement, and waits until the ad strategy's
 * device-level event appears in the BBLog and Aiolos logs. It then records one event directly and
 * checks in Robolectric's captured logs how the aiolos and Firebase modules rendered it. All
 * checks go through the logged helper, which reads ShadowLog.
 */
package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start registers the analysis modules before any event is recorded, so its first event (the
 * ad strategy's device level) reaches aiolos and sharjah. AnalysisManager hands an event
 * to the aiolos and Firebase modules; Firebase gets a valid event name (hyphens and spaces made
 * underscores, a leading digit prefixed) and the values as labels.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisModulesTest {

    /**
     * Returns true as soon as any message logged under the tag contains the text. Returns false
     * when the tag has no matching message or no messages at all.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStartsFirstEventAndTheGamesReachEveryModule() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering the agreement screen with RESULT_OK lets the start continue and register the
        // analysis modules.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Waits in both real time and looper time, up to 100 rounds of 50 ms each (about 5 s),
        // stopping as soon as the Sharjah log line shows up.
        for (int i = 0; i < 100 && !logged("BBLog", "SharjahAnalysis 中台统计:recordEvent AD_Devicelevel"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(logged("BBLog", "SharjahAnalysis 中台统计:recordEvent AD_Devicelevel_0B9302022PA"));
        assertTrue(logged("Aiolos", "recordEvent [AD_Devicelevel_0B9302022PA, 0, 1]"));
        // Clearing the logs keeps the start's events from satisfying the checks below.
        ShadowLog.clear();

        AnalysisManager.recordEvent("1st-open", "wi fi");

        assertTrue(logged("Aiolos", "recordEvent [1st-open, wi fi]"));
        // "1st-open" starts with a digit, so it is prefixed with "g", and its hyphen becomes an
        // underscore. The second value "wi fi" becomes label_2 with its space replaced.
        assertTrue(logged("FirebaseAnalytics", "logEvent g1st_open"));
        assertTrue(logged("FirebaseAnalytics", "label_2=wi_fi"));
    }
}

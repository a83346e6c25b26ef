package com.ralbetec.jalnoren.analysis;

import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * AnalysisManager hands an event to the aiolos and Firebase modules; Firebase gets a valid event
 * name (hyphens and spaces made underscores, a leading digit prefixed) and the values as labels.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisModulesTest {

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void recordEventReachesAiolosAndFirebase() {
        AnalysisManager.init();
        ShadowLog.clear();

        AnalysisManager.recordEvent("1st-open", "wi fi");

        assertTrue(logged("Aiolos", "recordEvent [1st-open, wi fi]"));
        assertTrue(logged("FirebaseAnalytics", "logEvent g1st_open"));
        assertTrue(logged("FirebaseAnalytics", "label_2=wi_fi"));
    }
}

/*
 * Wraps an optional analytics recorder and logs the strategy layer's events through it, with empty
 * parameter maps.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;

import java.util.HashMap;

/** Records the strategy layer's own events with the app's third-party analytics recorder. */
public class AdEventRecordHelper {
    private final IThirdAnalyticsEventRecorder mRecorder;

    private AdEventRecordHelper(IThirdAnalyticsEventRecorder recorder) {
        mRecorder = recorder;
    }

    /**
     * Every call builds a new helper bound to the given recorder; there is no shared instance.
     */
    public static AdEventRecordHelper getInstance(Context context, IThirdAnalyticsEventRecorder recorder) {
        return new AdEventRecordHelper(recorder);
    }

    /** The placements came from the saved or bundled config, not from the server. */
    public void recordGetPlacementsFromFile() {
        // A null recorder makes the call do nothing.
        if (mRecorder != null) {
            mRecorder.logEvent("AD_get_placements_from_file", new HashMap<>());
        }
    }
}

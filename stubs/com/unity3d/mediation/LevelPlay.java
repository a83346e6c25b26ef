/*
 * Stand-in for the Unity LevelPlay SDK (an ad service, not rebuilt here): init, and the banner,
 * interstitial and rewarded ad objects of this package's sub-packages. Init succeeds for any
 * non-empty app key and fails for an empty one; ads load a placeholder after a short delay and
 * fail to load before init (code 626, "not initialized").
 */
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LevelPlay {
    public enum AdFormat {
        REWARDED, INTERSTITIAL, BANNER, NATIVE_AD
    }

    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final long DELAY_MS = 200;
    private static volatile boolean sInited;

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        HANDLER.postDelayed(() -> {
            if (request == null || request.getAppKey() == null || request.getAppKey().isEmpty()) {
                listener.onInitFailed(new LevelPlayInitError(2020, "empty app key"));
                return;
            }
            sInited = true;
            listener.onInitSuccess(new LevelPlayConfiguration(request.getUserId()));
        }, DELAY_MS);
    }

    /** Runs a load after the SDK's delay: fill when inited, else the not-initialized error. */
    public static void runLoad(String adUnitId, LoadResult result) {
        HANDLER.postDelayed(() -> {
            if (!sInited) {
                result.onFailed(new LevelPlayAdError(adUnitId, 626, "LevelPlay is not initialized"));
            } else {
                // Every load after init fills in this stub, with revenue 0; with real LevelPlay a
                // load can also fail for lack of fill.
                result.onLoaded(new LevelPlayAdInfo(adUnitId, 0d));
            }
        }, DELAY_MS);
    }

    public interface LoadResult {
        void onLoaded(LevelPlayAdInfo adInfo);

        void onFailed(LevelPlayAdError error);
    }
}

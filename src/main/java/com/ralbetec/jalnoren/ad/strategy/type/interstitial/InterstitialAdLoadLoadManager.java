/*
 * Keeps one Interstitial load manager for each placement-and-scene key. It plugs
 * InterstitialMediationManager into the shared load-and-show logic of BaseAdLoadManager, which
 * asks createMediationManager for a manager whenever it needs one. Callers get instances only
 * through getInstance, because the constructor is private.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Interstitial loads and shows of one placement in one scene. */
public class InterstitialAdLoadLoadManager extends BaseAdLoadManager<InterstitialMediationManager, AdParam.Interstitial> {
    /**
     * A process-wide registry keyed by getKey(placementId, scene). The code here only adds
     * entries, so a manager stays in it for the life of the process.
     */
    private static final Map<String, InterstitialAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static InterstitialAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        InterstitialAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new InterstitialAdLoadLoadManager(context, placementId, scene);
            // Two threads can both miss the get and both build a manager. putIfAbsent keeps
            // whichever was stored first, and the other thread drops its own and returns the
            // stored one, so all callers for a key share one instance.
            InterstitialAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private InterstitialAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    @Override
    protected InterstitialMediationManager createMediationManager(Context context) {
        return new InterstitialMediationManager(context);
    }
}

/*
 * Holds one manager per placement and scene key in a static map that only grows. Loading and
 * showing belong to BaseAdLoadManager, and this class only supplies a
 * FloatingBannerMediationManager. Unlike the banner manager, it takes no container and uses the
 * base show.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The FloatingBanner loads and shows of one placement in one scene. */
public class FloatingBannerAdLoadLoadManager extends BaseAdLoadManager<FloatingBannerMediationManager, AdParam.FloatingBanner> {
    private static final Map<String, FloatingBannerAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static FloatingBannerAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        FloatingBannerAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new FloatingBannerAdLoadLoadManager(context, placementId, scene);
            // When another thread stored a manager first, putIfAbsent returns it and this call's
            // new instance is dropped.
            FloatingBannerAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private FloatingBannerAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    /**
     * Each call returns a new mediation manager built with the given context.
     */
    @Override
    protected FloatingBannerMediationManager createMediationManager(Context context) {
        return new FloatingBannerMediationManager(context);
    }
}

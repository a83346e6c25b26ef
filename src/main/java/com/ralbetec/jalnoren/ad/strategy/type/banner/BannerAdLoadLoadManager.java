/*
 * Keeps one manager per placement and scene in a static map; entries are created on first request
 * and never removed. BaseAdLoadManager does the loading and showing. This subclass supplies
 * BannerMediationManager and adds a show that first hands the app's container to the banner
 * params.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Banner loads and shows of one placement in one scene. */
public class BannerAdLoadLoadManager extends BaseAdLoadManager<BannerMediationManager, AdParam.Banner> {
    private static final Map<String, BannerAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static BannerAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        BannerAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new BannerAdLoadLoadManager(context, placementId, scene);
            // If two threads race, putIfAbsent keeps the instance stored first and drops the other
            // caller's new one, so both get the same manager.
            BannerAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private BannerAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    @Override
    protected BannerMediationManager createMediationManager(Context context) {
        return new BannerMediationManager(context);
    }

    /** The banner shows in the app's container: each unit's param of the last load takes it. */
    public boolean show(Activity activity, ViewGroup container, BaseAdEventListener baseAdEventListener) {
        // The field is read once into a local, so a new load that swaps mLastMediationManager
        // midway cannot split the params between two managers. With no load yet, no container is
        // set and the plain show still runs.
        BannerMediationManager mediationManager = mLastMediationManager;
        if (mediationManager != null) {
            // The cast throws ClassCastException if a param is not an AdParam.Banner.
            for (AdParam.Base param : mediationManager.getLoadParamList()) {
                ((AdParam.Banner) param).setContainer(container);
            }
        }
        return show(activity, baseAdEventListener);
    }
}

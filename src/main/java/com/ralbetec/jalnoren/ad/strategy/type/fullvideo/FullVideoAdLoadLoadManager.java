/*
 * Keeps one FullVideo manager per placement and scene key in a static map that is never cleared.
 * BaseAdLoadManager does the loading and showing, and this class supplies a
 * FullVideoMediationManager.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The FullVideo loads and shows of one placement in one scene. */
public class FullVideoAdLoadLoadManager extends BaseAdLoadManager<FullVideoMediationManager, AdParam.FullVideo> {
    private static final Map<String, FullVideoAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static FullVideoAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        FullVideoAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new FullVideoAdLoadLoadManager(context, placementId, scene);
            // putIfAbsent settles a race between two first callers: the instance stored first wins
            // and the other is dropped.
            FullVideoAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private FullVideoAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    /**
     * A new FullVideoMediationManager is built on every call, with the context passed in.
     */
    @Override
    protected FullVideoMediationManager createMediationManager(Context context) {
        return new FullVideoMediationManager(context);
    }
}

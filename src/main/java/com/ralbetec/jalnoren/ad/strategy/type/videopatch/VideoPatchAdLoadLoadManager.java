/*
 * Keeps one VideoPatch load manager for each placement-and-scene key and uses
 * VideoPatchMediationManager for its loads. Its show first sets the app's container on each param
 * of the last load and then runs the base show. The container is stored on the params rather than
 * on the manager, so it stays there for later shows of the same load.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The VideoPatch loads and shows of one placement in one scene. */
public class VideoPatchAdLoadLoadManager extends BaseAdLoadManager<VideoPatchMediationManager, AdParam.VideoPatch> {
    /**
     * A process-wide map to which only getInstance adds entries.
     */
    private static final Map<String, VideoPatchAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static VideoPatchAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        VideoPatchAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new VideoPatchAdLoadLoadManager(context, placementId, scene);
            // When two threads build a manager for the same key at once, the one stored first is
            // returned to both.
            VideoPatchAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private VideoPatchAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    @Override
    protected VideoPatchMediationManager createMediationManager(Context context) {
        return new VideoPatchMediationManager(context);
    }

    /** The ad shows in the app's container: each unit's param of the last load takes it. */
    public boolean show(Activity activity, ViewGroup container, BaseAdEventListener baseAdEventListener) {
        VideoPatchMediationManager mediationManager = mLastMediationManager;
        if (mediationManager != null) {
            // Each param is cast to AdParam.VideoPatch. Every unit param of the last load gets the
            // same container.
            for (AdParam.Base param : mediationManager.getLoadParamList()) {
                ((AdParam.VideoPatch) param).setContainer(container);
            }
        }
        // This runs whether or not a previous load existed, so the base show alone decides the
        // result.
        return show(activity, baseAdEventListener);
    }
}

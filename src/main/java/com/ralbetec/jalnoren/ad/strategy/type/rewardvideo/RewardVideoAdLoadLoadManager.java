/*
 * Keeps one RewardVideo load manager for each placement-and-scene key and supplies
 * RewardVideoMediationManager as the mediation manager that BaseAdLoadManager uses. Instances come
 * only from getInstance.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The RewardVideo loads and shows of one placement in one scene. */
public class RewardVideoAdLoadLoadManager extends BaseAdLoadManager<RewardVideoMediationManager, AdParam.RewardVideo> {
    /**
     * A process-wide registry keyed by getKey(placementId, scene), to which only getInstance adds
     * entries.
     */
    private static final Map<String, RewardVideoAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static RewardVideoAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        RewardVideoAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new RewardVideoAdLoadLoadManager(context, placementId, scene);
            // putIfAbsent settles a race between two first calls: the first manager stored wins,
            // and a thread that lost drops the one it built.
            RewardVideoAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private RewardVideoAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    @Override
    protected RewardVideoMediationManager createMediationManager(Context context) {
        return new RewardVideoMediationManager(context);
    }
}

/*
 * Process-wide registry that maps each placementId_scene key to its load manager and to the param
 * the app last supplied, so other code can find both by placement and scene.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The load manager and the app's current param of each placement and scene. */
public class AdPlacementManager {
    private static final AdPlacementManager INSTANCE = new AdPlacementManager();

    private final Map<String, BaseAdLoadManager> mAdManagerMap = new ConcurrentHashMap<>();
    private final Map<String, AdParam.Base> mAdParamMap = new ConcurrentHashMap<>();

    public static AdPlacementManager getInstance() {
        return INSTANCE;
    }

    private static String key(String placementId, String scene) {
        return placementId + "_" + scene;
    }

    public void putAdManager(String placementId, String scene, BaseAdLoadManager adLoadManager, AdParam.Base param) {
        // A new manager for the same key replaces the old one, while the param follows
        // putAdParam's rule for null.
        mAdManagerMap.put(key(placementId, scene), adLoadManager);
        putAdParam(placementId, scene, param);
    }

    public void putAdParam(String placementId, String scene, AdParam.Base param) {
        // A null param is ignored, so the param already stored for the key remains.
        if (param != null) {
            mAdParamMap.put(key(placementId, scene), param);
        }
    }

    public BaseAdLoadManager getAdManager(String placementId, String scene) {
        return mAdManagerMap.get(key(placementId, scene));
    }

    public AdParam.Base getAdParam(String placementId, String scene) {
        return mAdParamMap.get(key(placementId, scene));
    }
}

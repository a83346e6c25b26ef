/*
 * Keeps one Native load manager for each placement-and-scene key. It adds a show that first tells
 * the last load's NativeMediationManager which container to draw into. The container passes
 * through that manager's mContainer field, so it must be set before the base show reaches
 * NativeMediationManager.show, which reads it.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Native loads and shows of one placement in one scene. */
public class NativeAdLoadLoadManager extends BaseAdLoadManager<NativeMediationManager, AdParam.Native> {
    /**
     * Shared across the process and filled only by getInstance.
     */
    private static final Map<String, NativeAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static NativeAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        NativeAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new NativeAdLoadLoadManager(context, placementId, scene);
            // If another thread stored a manager first, that one is kept and returned, and the one
            // just built is discarded.
            NativeAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private NativeAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    @Override
    protected NativeMediationManager createMediationManager(Context context) {
        return new NativeMediationManager(context);
    }

    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, ViewGroup container, AdNativeBean adNativeBean) {
        // Reads the base class's most recent mediation manager. If no load has happened yet, there
        // is nowhere to put the container, so the show fails at once with false.
        NativeMediationManager mediationManager = mLastMediationManager;
        if (mediationManager == null) {
            return false;
        }
        // Set before the base show so that NativeMediationManager.show passes this container to
        // the platform. It stays set for later shows through the same manager.
        mediationManager.mContainer = container;
        return show(activity, baseAdEventListener, adNativeBean);
    }
}

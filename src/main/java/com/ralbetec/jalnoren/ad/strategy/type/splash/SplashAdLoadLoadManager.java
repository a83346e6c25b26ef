/*
 * Keeps one Splash load manager for each placement-and-scene key and adds the splash-only
 * behaviour. loadAd wraps a SplashLoadListener so that a result stops the listener's countdown
 * before the app sees it. The request id is then stored on the listener so that onTimeout can
 * report it. sendRequestTimeoutAgent cancels that id through the base class. show first puts the
 * app's container on every param of the last load.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The Splash loads and shows of one placement in one scene. */
public class SplashAdLoadLoadManager extends BaseAdLoadManager<SplashMediationManager, AdParam.Splash> {
    /**
     * Filled only by getInstance and shared across the process.
     */
    private static final Map<String, SplashAdLoadLoadManager> INSTANCES = new ConcurrentHashMap<>();

    public static SplashAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        String key = getKey(placementId, scene);
        SplashAdLoadLoadManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new SplashAdLoadLoadManager(context, placementId, scene);
            SplashAdLoadLoadManager old = INSTANCES.putIfAbsent(key, manager);
            // A thread that loses the race to store a manager returns the stored one instead of
            // its own.
            if (old != null) {
                manager = old;
            }
        }
        return manager;
    }

    private SplashAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    @Override
    protected SplashMediationManager createMediationManager(Context context) {
        return new SplashMediationManager(context);
    }

    /** The ad shows in the app's container: each unit's param of the last load takes it. */
    public boolean show(Activity activity, ViewGroup container, BaseAdEventListener baseAdEventListener) {
        SplashMediationManager mediationManager = mLastMediationManager;
        if (mediationManager != null) {
            // Without a previous load there are no params to update. The base show still runs, and
            // its result decides the return value.
            for (AdParam.Base param : mediationManager.getLoadParamList()) {
                ((AdParam.Splash) param).setContainer(container);
            }
        }
        return show(activity, baseAdEventListener);
    }

    @Override
    public String loadAd(Context context, AdPlacement adPlacement, AdParam.Splash param, LoadListener loadListener, boolean preload) {
        // A plain LoadListener takes the base load unchanged, with no countdown handling and no
        // request id stored.
        if (!(loadListener instanceof SplashLoadListener)) {
            return super.loadAd(context, adPlacement, param, loadListener, preload);
        }
        SplashLoadListener splashLoadListener = (SplashLoadListener) loadListener;
        // A result that comes in time stops the countdown.
        String requestId = super.loadAd(context, adPlacement, param, new LoadListener() {
            @Override
            public void onLoad(AdParam.Base adParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                // The countdown is removed before the app's onLoad runs, so a pending timeout that
                // has not yet fired cannot follow a delivered result.
                splashLoadListener.stopCountDown();
                splashLoadListener.onLoad(adParam, adUnit, adList);
            }

            @Override
            public void onFail(AdError adError) {
                splashLoadListener.stopCountDown();
                splashLoadListener.onFail(adError);
            }

            @Override
            public void onAutoRefreshLoad() {
                // An auto-refresh leaves the countdown running and only forwards the event.
                splashLoadListener.onAutoRefreshLoad();
            }
        }, preload);
        // Stored after the base load returns. The timeout runnable reads the id when it fires, so
        // a timeout reports this id from this point on.
        splashLoadListener.setRequestId(requestId);
        return requestId;
    }

    /** The splash waited too long: its request no longer reports to the app. */
    public void sendRequestTimeoutAgent(String requestId) {
        // Takes the id that onTimeout received, so the timed-out request is cancelled in the base
        // class.
        cancelRequest(requestId);
    }
}

/*
 * Each loadAd call splits the placement's units into bidding and waterfall lists, creates a
 * mediation manager under a fresh request id and starts it. The newest manager becomes
 * mLastMediationManager, which every show, close, resume, pause and availability query goes
 * through. Older managers stay in the map until removeMediationManager drops them, so
 * cancelRequest can still reach them by id. The loaded and failed flags are reset at the start of
 * each load and set from outside through setLoaded and setLoadFail.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loads and shows of one placement in one scene. Each load is a request with its own id and
 * its own mediation manager, which splits the placement's units into the bidding flow
 * (bidding type 2) and the waterfall; the loaded ads are kept in AdCacheManager, so any request
 * of the placement can show them.
 */
public abstract class BaseAdLoadManager<MM extends BaseMediationManager<P>, P extends AdParam.Base> {
    protected final Context mContext;
    protected final String mPlacementId;
    protected final String mScene;
    /**
     * Keyed by request id; as a ConcurrentHashMap, its lookups and removals need no outside lock.
     */
    private final Map<String, MM> mMediationManagerMap = new ConcurrentHashMap<>();
    /**
     * The manager of the most recent load, even before that load has finished; an earlier
     * request's ad is not reached through it.
     */
    protected volatile MM mLastMediationManager;
    private volatile boolean mLoaded;
    private volatile AdError mLoadError;

    protected BaseAdLoadManager(Context context, String placementId, String scene) {
        // Keeps the application context, so this manager never holds on to an activity.
        mContext = context.getApplicationContext();
        mPlacementId = placementId;
        mScene = scene;
    }

    protected abstract MM createMediationManager(Context context);

    /** The key under which a format keeps one manager per placement and scene. */
    protected static String getKey(String placementId, String scene) {
        // Placement "12" in scene "home" gives "12_home"; a null scene gives "12_null".
        return placementId + "_" + scene;
    }

    public String loadAd(Context context, AdPlacement adPlacement, P param, LoadListener loadListener, boolean preload) {
        // Resets the previous load's result before the new one starts.
        mLoaded = false;
        mLoadError = null;
        // Stores the param for this placement and scene before any request starts.
        AdPlacementManager.getInstance().putAdParam(mPlacementId, mScene, param);
        List<AdPlacement.AdUnit> bidding = new ArrayList<>();
        List<AdPlacement.AdUnit> waterFall = new ArrayList<>();
        if (adPlacement != null && adPlacement.getAdUnitList() != null) {
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                // Null units are skipped.
                if (adUnit == null) {
                    continue;
                }
                // Resets the flag on the placement's unit objects, so a value left from an earlier
                // load does not carry over.
                adUnit.setHasSendBiddingResult(false);
                // Bidding type 2 goes to bidding; every other value, such as 0 or 1, goes to the
                // waterfall.
                if (adUnit.getBiddingType() == 2) {
                    bidding.add(adUnit);
                } else {
                    waterFall.add(adUnit);
                }
            }
        }
        // No placement, no unit list or only null units ends here with 501 and a null request id,
        // and no manager is created; the resets above have still happened.
        if (bidding.isEmpty() && waterFall.isEmpty()) {
            LogUtil.eP(mPlacementId, "SDK", () -> "loadAd no ad unit to request");
            loadListener.onFail(ErrorCode.getErrorCode("501"));
            return null;
        }
        // A random UUID, so each load has its own key even for the same placement and scene.
        String requestId = UUID.randomUUID().toString();
        MM mediationManager = createMediationManager(context);
        mediationManager.setCallbackListener(loadListener);
        // Registered and made current before init, so a show or cancel during init already finds
        // this manager.
        mMediationManagerMap.put(requestId, mediationManager);
        mLastMediationManager = mediationManager;
        mediationManager.init(mPlacementId, requestId, adPlacement, new LoadParams(param, preload), mScene, bidding, waterFall);
        return requestId;
    }

    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener) {
        return show(activity, baseAdEventListener, null);
    }

    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // Read once into a local, so a load that replaces the field cannot change the manager
        // between the null check and the call.
        MM mediationManager = mLastMediationManager;
        if (mediationManager == null) {
            return false;
        }
        return mediationManager.show(activity, baseAdEventListener, adNativeBean);
    }

    public void close(Context context) {
        if (mLastMediationManager != null) {
            mLastMediationManager.close(context);
        }
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        if (mLastMediationManager != null) {
            mLastMediationManager.close(context, adNativeBean);
        }
    }

    public void resume(Activity activity) {
        if (mLastMediationManager != null) {
            mLastMediationManager.resume(activity);
        }
    }

    public void pause(Activity activity) {
        if (mLastMediationManager != null) {
            mLastMediationManager.pause(activity);
        }
    }

    public BAdInfo getAvailableBAdInfo() {
        return mLastMediationManager != null ? mLastMediationManager.getAvailableBAdInfo() : null;
    }

    public boolean isLoaded() {
        // False until a load has created a manager; after that it reflects only the newest
        // request.
        return mLastMediationManager != null && mLastMediationManager.isLoaded(true);
    }

    /** The tracking info of the shown ad's unit, as its load recorded it. */
    public AdTrackInfo getShowTrackInfo(BAdInfo adInfo) {
        // No ad or no unit gives null, which BBaseAd answers by building fresh tracking info.
        if (adInfo == null || adInfo.getAdUnit() == null) {
            return null;
        }
        return AdCacheManager.getInstance().getTrackingInfo(mPlacementId, mScene, adInfo.getAdUnit().getUnitId());
    }

    public void setLoaded() {
        mLoaded = true;
    }

    /**
     * Reports the flag a caller set through setLoaded, not the mediation manager's state; isLoaded
     * asks the manager instead.
     */
    public boolean hasLoaded() {
        return mLoaded;
    }

    public void setLoadFail(AdError adError) {
        mLoadError = adError;
    }

    public AdError getLoadError() {
        return mLoadError;
    }

    public void removeMediationManager(String requestId) {
        // A null id is ignored, since ConcurrentHashMap rejects null keys.
        if (requestId != null) {
            mMediationManagerMap.remove(requestId);
        }
    }

    /** The app stopped waiting for this request: its result is no longer handed on. */
    public void cancelRequest(String requestId) {
        // The same null guard as removeMediationManager; an unknown or already removed id does
        // nothing.
        MM mediationManager = requestId != null ? mMediationManagerMap.get(requestId) : null;
        if (mediationManager != null) {
            mediationManager.notifyCancelReturnResult();
        }
    }
}

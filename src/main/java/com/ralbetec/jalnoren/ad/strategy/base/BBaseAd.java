/*
 * A placement object needs three things, in any order: the id (setAdPlacementId), the param
 * (setParam) and a context (setContext, or the platform's). Each setter calls bindLoadManager,
 * which creates the load manager for the id and scene only once all three are present and
 * registers it with AdPlacementManager. Subclasses then route loads, shows and lifecycle calls
 * through that manager, gate each show with checkMeetShowLimit, and record impressions through
 * AdTrackManager. A reason string is kept for scene statistics when a show is refused or a load
 * fails.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BFloatingBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BFullVideoListener;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;
import com.ralbetec.jalnoren.ad.strategy.api.BSplashListener;
import com.ralbetec.jalnoren.ad.strategy.api.BVideoPatchListener;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.SoftReference;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * One placement of the app (a banner, an interstitial, a reward video, ...). It finds the
 * placement that the ad-strategy server sent for its id, keeps the param and the load manager of
 * that placement, and checks the show limits before a show.
 */
public abstract class BBaseAd<M extends BaseAdLoadManager<?, P>, P extends AdParam.Base> {
    /**
     * Kept as a string because the cache and managers key on strings; getAdPlacementId converts it
     * back.
     */
    protected String mPlacementId;
    /**
     * Null when the config cache had nothing for the id at lookup time; setContext retries the
     * lookup, and while it is null checkMeetShowLimit skips the cap and interval checks.
     */
    protected AdPlacement mAdPlacement;
    protected P mParam;
    protected M mAdLoadManager;
    /**
     * A soft reference, so the context held here can be cleared under memory pressure instead of
     * being kept alive.
     */
    protected SoftReference<Context> mContextSoftReference;
    /**
     * Never set to true in this class; close clears it, and checkMeetShowLimit refuses a show with
     * 315 while it is true.
     */
    protected volatile boolean mShowing;
    /**
     * Guards runShowWhenHasNotCallback; setShowHasCallback(false) re-arms it for the next load.
     */
    protected volatile boolean mShowHasCallback;
    /**
     * A ShowFailReason name, or null once a show passes or cleanAppStatFailReason runs.
     */
    private String mLastFailAppStatReason;

    protected abstract M getAdLoadManager(Context context, String placementId, String scene);

    public void setAdPlacementId(int adPlacementId) {
        mPlacementId = String.valueOf(adPlacementId);
        // The cache lookup needs the platform context; without one the placement stays null until
        // setContext supplies a context.
        Context context = BBAdPlatform.getInstance().getContext();
        mAdPlacement = context != null ? AdPlacementRequestManager.getInstance(context).getAdPlacementInCache(mPlacementId) : null;
        // A param set earlier gets the id too, so setParam and setAdPlacementId may come in either
        // order.
        if (mParam != null) {
            mParam.setPlacementId(mPlacementId);
        }
        bindLoadManager(context);
    }

    public int getAdPlacementId() {
        try {
            // A non-numeric or null id gives 0 instead of throwing: "12" gives 12, null gives 0.
            return Integer.parseInt(mPlacementId);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setParam(P param) {
        mParam = param;
        // Copies the id only if it is already known; otherwise setAdPlacementId copies it later.
        if (mParam != null && mPlacementId != null) {
            mParam.setPlacementId(mPlacementId);
        }
        bindLoadManager(BBAdPlatform.getInstance().getContext());
    }

    public P getParam() {
        return mParam;
    }

    protected void setContext(Context context) {
        // Each call replaces any earlier context reference.
        mContextSoftReference = new SoftReference<>(context);
        // Retries the placement lookup only while it is still missing, and uses the application
        // context for the cache manager.
        if (mAdPlacement == null && mPlacementId != null && context != null) {
            mAdPlacement = AdPlacementRequestManager.getInstance(context.getApplicationContext()).getAdPlacementInCache(mPlacementId);
        }
        bindLoadManager(context);
    }

    /** The manager of this placement and scene, once the id, the param and a context are known; it keeps the param for the units' loads. */
    private void bindLoadManager(Context context) {
        // If any of the three is missing, no manager is bound yet; a later setter calls this
        // again.
        if (context == null || mPlacementId == null || mParam == null) {
            return;
        }
        String scene = mParam.getScene();
        // Each complete call asks for the manager again, so a later setter with another scene or
        // context rebinds to whatever getAdLoadManager returns for the current scene.
        mAdLoadManager = getAdLoadManager(context, mPlacementId, scene);
        if (mAdLoadManager != null) {
            // Registers the manager with its param under the id and scene, so code that looks
            // managers up through AdPlacementManager finds this one.
            AdPlacementManager.getInstance().putAdManager(mPlacementId, scene, mAdLoadManager, mParam);
        }
    }

    public BAdInfo getAvailableBAdInfo() {
        return mAdLoadManager != null ? mAdLoadManager.getAvailableBAdInfo() : null;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** True when the ad ready to show came from the we-media unit, which fills only when every other unit failed. */
    public boolean isWeMediaSuccessAndOtherFail() {
        // Looks only at the ad the current load manager offers; no manager or no ad gives false.
        BAdInfo adInfo = getAvailableBAdInfo();
        return adInfo != null && adInfo.getAdUnit() != null && adInfo.getAdUnit().getAdProviderType() == AdProviderType.WEMEDIA;
    }

    public void resume(Activity activity) {
        if (mAdLoadManager != null) {
            mAdLoadManager.resume(activity);
        }
    }

    public void pause(Activity activity) {
        if (mAdLoadManager != null) {
            mAdLoadManager.pause(activity);
        }
    }

    public void close(Context context) {
        // Only clears the showing flag; the load manager is not closed here.
        mShowing = false;
    }

    protected void setShowHasCallback(boolean showHasCallback) {
        mShowHasCallback = showHasCallback;
    }

    /** Runs the after-show work once per load: the first onShow runs it, later ones of the same load do not. */
    protected void runShowWhenHasNotCallback(Runnable runnable) {
        // The first call while the flag is false sets it and runs the runnable; later calls do
        // nothing until setShowHasCallback(false).
        if (!mShowHasCallback) {
            mShowHasCallback = true;
            runnable.run();
        }
    }

    /** Runs the call on the main thread and hands its result back to the calling thread. */
    protected boolean swichToMainThread(Callable<Boolean> callable) {
        try {
            // Already on the main thread, the call runs inline, since posting and then blocking on
            // get would wait on its own thread forever.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return callable.call();
            }
            // From another thread, a FutureTask is posted to the main looper and the caller blocks
            // until it finishes.
            FutureTask<Boolean> task = new FutureTask<>(callable);
            new android.os.Handler(Looper.getMainLooper()).post(task);
            return task.get();
        } catch (Exception e) {
            LogUtil.e(() -> "swichToMainThread", e);
            return false;
        }
    }

    public String getLastFailAppStatReason() {
        return mLastFailAppStatReason;
    }

    protected void cleanAppStatFailReason() {
        mLastFailAppStatReason = null;
    }

    /** A load that failed marks the scene as not filled. */
    protected void failToAppStatReason(AdError adError) {
        // The error itself is not inspected: every load failure counts as NOT_FILLED.
        mLastFailAppStatReason = StatConst.ShowFailReason.NOT_FILLED.toString();
    }

    protected AdTrackInfo getAdTrackInfo(BAdInfo adInfo) {
        AdTrackInfo adTrackInfo = null;
        // Prefers the tracking info the load recorded for this ad's unit.
        if (mAdLoadManager != null) {
            adTrackInfo = mAdLoadManager.getShowTrackInfo(adInfo);
        }
        // Otherwise builds a fresh record from the placement and the ad's unit, with no provider,
        // hybrid type 0 and no unit when the ad or its unit is null.
        if (adTrackInfo == null) {
            adTrackInfo = TrackingInfoUtil.initTrackingInfo(null, mPlacementId, mAdPlacement,
                    adInfo != null && adInfo.getAdUnit() != null ? adInfo.getAdUnit().getAdProviderType() : null,
                    "", 0, false, adInfo != null && adInfo.getAdUnit() != null ? adInfo.getAdUnit().getHybridType() : 0,
                    adInfo != null ? adInfo.getAdUnit() : null);
        }
        return adTrackInfo;
    }

    /** Records the impression (event 5) with its material. */
    protected void handleAfterShow(AdTrackInfo adTrackInfo, AdPlacement.AdUnit adUnit, BAdInfo adInfo, MaterialInfoBean materialInfoBean) {
        // Without tracking info nothing is recorded.
        if (adTrackInfo == null) {
            return;
        }
        // Only a positive revenue is copied, so 0 or a negative value leaves the record's show
        // revenue as it was.
        if (adInfo != null && adInfo.getRevenue() > 0) {
            adTrackInfo.setShowRevenue(adInfo.getRevenue());
        }
        Context context = BBAdPlatform.getInstance().getContext();
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.AD_SHOW_TYPE, adTrackInfo, materialInfoBean);
    }

    /** Records the failed impression (event 7). */
    protected void handleAfterShowFail(AdTrackInfo adTrackInfo, BAdInfo adInfo) {
        // Passes the tracking info on as given, with no null check, unlike handleAfterShow.
        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfoForError(Const.TrackType.AD_SHOW_FAIL_TYPE, adTrackInfo);
    }

    /**
     * Short form without a container or native bean.
     */
    protected boolean checkMeetShowLimit(Activity activity, Object listener) {
        return checkMeetShowLimit(activity, null, null, listener);
    }

    /**
     * Short form without a native bean.
     */
    protected boolean checkMeetShowLimit(Activity activity, ViewGroup container, Object listener) {
        return checkMeetShowLimit(activity, container, null, listener);
    }

    /**
     * A show needs a live activity, an ad that is not on screen, a loaded ad, and a placement
     * within its daily and hourly caps and its show interval. A refused show tells the listener
     * (as a render error) and keeps the reason for the scene statistics.
     */
    protected boolean checkMeetShowLimit(Activity activity, ViewGroup container, AdNativeBean adNativeBean, Object listener) {
        AdError adError = null;
        // Checks run in this order, and the first that fails decides the error: no activity,
        // manager or id gives 401, an ad on screen 315, nothing loaded 314, caps or interval 312;
        // for example, an ad still on screen with nothing loaded reports 315, not 314.
        if (activity == null || activity.isFinishing() || mAdLoadManager == null || mPlacementId == null) {
            adError = ErrorCode.getErrorCode("401");
        } else if (mShowing) {
            adError = ErrorCode.getErrorCode("315");
        } else if (!mAdLoadManager.isLoaded()) {
            adError = ErrorCode.getErrorCode("314");
            // Only the not-loaded and limited refusals record a statistics reason; 401 and 315
            // leave the earlier reason in place.
            mLastFailAppStatReason = StatConst.ShowFailReason.NOT_FILLED.toString();
        } else if (mAdPlacement != null && (AdLimitManager.getInstance(activity).isOverLimit(mAdPlacement)
                || AdShowIntervalManager.getInstance().getRestShowInterval(activity, mPlacementId, mAdPlacement.getShowIntervalLimitMs()) > 0)) {
            // A positive remaining interval means the last show was too recent; for example, 2000
            // ms left refuses the show.
            adError = ErrorCode.getErrorCode("312");
            mLastFailAppStatReason = StatConst.ShowFailReason.LIMITED.toString();
        }
        if (adError == null) {
            // A passing check clears any earlier reason.
            mLastFailAppStatReason = null;
            return true;
        }
        // Copied to a final local so the logging lambda can capture it, since adError is
        // reassigned above.
        AdError error = adError;
        LogUtil.eP(mPlacementId, "SDK", () -> "checkMeetShowLimit fail:" + error);
        error.setRenderError(true);
        // The listener hears the refusal through its onFail, and the caller also gets false.
        notifyFail(listener, error);
        return false;
    }

    private static void notifyFail(Object listener, AdError adError) {
        // Dispatches by the listener's type, calling only the first matching branch; null or an
        // object of none of these types gets no callback.
        if (listener instanceof BBannerListener) {
            ((BBannerListener) listener).onFail(adError);
        } else if (listener instanceof BInterstitialListener) {
            ((BInterstitialListener) listener).onFail(adError);
        } else if (listener instanceof BRewardVideoListener) {
            ((BRewardVideoListener) listener).onFail(adError);
        } else if (listener instanceof BNativeListener) {
            ((BNativeListener) listener).onFail(adError);
        } else if (listener instanceof BFullVideoListener) {
            ((BFullVideoListener) listener).onFail(adError);
        } else if (listener instanceof BFloatingBannerListener) {
            ((BFloatingBannerListener) listener).onFail(adError);
        } else if (listener instanceof BSplashListener) {
            ((BSplashListener) listener).onFail(adError);
        } else if (listener instanceof BVideoPatchListener) {
            ((BVideoPatchListener) listener).onFail(adError);
        }
    }
}

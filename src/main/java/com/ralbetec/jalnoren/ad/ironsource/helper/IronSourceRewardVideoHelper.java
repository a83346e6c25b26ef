/*
 * Runs one rewarded video for a single ad unit id through the ironSource demand-only API. load
 * rejects an empty id or a non-Activity context, then sets an SDK listener that turns load, show,
 * open, close, reward and click events into the base class callbacks. It also registers a revenue
 * callback with IronSourceProvider before reporting an ad that is already available or asking the
 * SDK to load. show passes the ad to the SDK and keeps the Activity for pause and resume, and
 * destroyAd undoes the revenue registration and resets the state.
 */
package com.ralbetec.jalnoren.ad.ironsource.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceUtil;

import java.lang.ref.WeakReference;

public class IronSourceRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * True only after the SDK load-success event or the availability check in load; reset by a new
     * load, show and destroy, but not by a load failure.
     */
    private boolean isLoaded;
    private IronSourceProvider.IShowRevenue mShowRevenue;
    /**
     * Weak reference to the Activity from the last show, so the helper does not hold that
     * Activity; it is null until then.
     */
    private WeakReference<Activity> mActivityRef;
    private String adId;

    public IronSourceRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        adId = param.getAdUnitId();
        // A null or empty id fails before callbackRequest, so no listener or revenue callback is
        // set for this call.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener,
                    50001);
            return;
        }
        // The load call at the end casts the context to Activity, so a non-Activity context is
        // rejected here.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener,
                    50007);
            return;
        }
        isLoaded = false;
        callbackRequest(param, listener);
        IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
                // A null error is reported as Integer.MIN_VALUE with an empty message.
                if (ironSourceError != null) {
                    callbackRequestFail(mParam, mListener,ironSourceError.getErrorCode(),
                            IronSourceUtil.handleErrorMessage(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()));
                } else {
                    callbackRequestFail(mParam, mListener, Integer.MIN_VALUE,
                            "");
                }
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String s) {
                isLoaded = true;
                // This callback, like the reward and click callbacks, uses the param and listener
                // captured from this load call rather than mParam and mListener.
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
                // Same fallback as a load failure: Integer.MIN_VALUE and an empty message when no
                // error object is given.
                callbackRenderFail(mParam, mListener, ironSourceError != null ? ironSourceError.getErrorCode() : Integer.MIN_VALUE,
                        ironSourceError!=null? IronSourceUtil.handleErrorMessage(ironSourceError.getErrorCode(),ironSourceError.getErrorMessage()):"");
            }

            @Override
            public void onRewardedVideoAdOpened(String s) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onRewardedVideoAdClosed(String s) {
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onRewardedVideoAdRewarded(String s) {
                callbackRewardVideoVerify(param, listener);
            }

            @Override
            public void onRewardedVideoAdClicked(String s) {
                callbackRewardVideoClick(param, listener);
            }

        });
        // The ad unit is read only when revenue is reported, and the value is skipped if there is
        // no ad unit then.
        mShowRevenue = rawRevenue -> {
            if (getAdUnit() == null) return;
            getAdUnit().setShowRevenue((float) rawRevenue);
        };
        IronSourceProvider.addShowRevenueCallback(adId, mShowRevenue);
        // An ad the SDK already holds for this id is reported at once, now that its events and
        // revenue come to this helper, without a new load.
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(adId)) {
            isLoaded = true;
            callbackRewardVideoLoad(param, listener);
            return;
        }
        IronSource.loadISDemandOnlyRewardedVideo((Activity) context, adId);
    }

    @Override
    public void pause() {
        super.pause();
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onPause(mActivityRef.get());
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onResume(mActivityRef.get());
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean errResponse) {
        // A limit reported by checkShowLimit returns false without calling the SDK or keeping the
        // Activity.
        if (checkShowLimit(activity, mParam, mListener,null)) return false;
        IronSource.showISDemandOnlyRewardedVideo(adId);
        mActivityRef = new WeakReference<>(activity);
        // Once shown, isLoaded() stays false until a later load sets the flag again, whatever the
        // SDK reports.
        isLoaded = false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        // For example, a true flag with no video available returns false; a false flag returns
        // false without an SDK call.
        if (!isLoaded || adId == null) return false;
        return IronSource.isISDemandOnlyRewardedVideoAvailable(adId);
    }

    @Override
    protected void destroyAd() {
        // Uses the adId and lambda from the most recent load, the pair that was registered.
        IronSourceProvider.removeShowRevenueCallback(adId, mShowRevenue);
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        isLoaded = false;
    }
}

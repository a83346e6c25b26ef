/*
 * Runs one interstitial ad for a single ad unit id through the ironSource demand-only API. load
 * checks the id and that the context is an Activity, registers an SDK listener that forwards SDK
 * events to the base class callbacks, and registers a revenue callback with IronSourceProvider. It
 * then either reports an ad the SDK already holds or starts a new load. show hands the ad to the
 * SDK and keeps the Activity so that pause and resume can forward to the SDK, and destroyAd
 * unregisters the revenue callback.
 */
package com.ralbetec.jalnoren.ad.ironsource.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceUtil;

import java.lang.ref.WeakReference;

public class IronSourceInterstitialHelper extends BaseInterstitialHelper {
    /**
     * Set true only by the SDK ready event or by the readiness check in load; cleared on every new
     * load, load failure, show and destroy.
     */
    private boolean isLoaded;
    private IronSourceProvider.IShowRevenue mShowRevenue;
    /**
     * Holds the Activity from the last show weakly; it stays null until show runs, so pause and
     * resume do not reach the SDK before then.
     */
    private WeakReference<Activity> mActivityRef;
    private String adId;

    public IronSourceInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        adId = param.getAdUnitId();
        // A null or empty id fails at once, before callbackRequest, and leaves the listener and
        // revenue callback as they were.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener,
                    50001);
            return;
        }
        // The SDK load call below casts the context to Activity, so any other Context fails here.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener,
                    50007);
            return;
        }
        isLoaded = false;
        callbackRequest(param, listener);
        // Every callback ignores the instance id s, so each SDK event is reported against this
        // helper's current mParam and mListener.
        IronSource.setISDemandOnlyInterstitialListener(new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
                isLoaded = false;
                // Without an error object the code falls back to Integer.MIN_VALUE and an empty
                // message.
                callbackRequestFail(mParam, mListener,ironSourceError != null ? ironSourceError.getErrorCode() : Integer.MIN_VALUE,
                        ironSourceError != null ? IronSourceUtil.handleErrorMessage(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()) : "");
            }

            @Override
            public void onInterstitialAdReady(String s) {
                isLoaded = true;
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
                if(ironSourceError==null){
                    callbackRenderFail(mParam, mListener, 50010);
                }else{
                    callbackRenderFail(mParam, mListener, ironSourceError.getErrorCode(),
                            IronSourceUtil.handleErrorMessage(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()));
                }
            }

            @Override
            public void onInterstitialAdOpened(String s) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onInterstitialAdClosed(String s) {
              callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                callbackInterstitialClick(mParam, mListener);
            }

        });
        // The ad unit is looked up when revenue arrives, not now, and the value is dropped if no
        // ad unit is set at that time.
        mShowRevenue = rawRevenue -> {
            if (getAdUnit() == null) return;
            getAdUnit().setShowRevenue((float) rawRevenue);
        };
        IronSourceProvider.addShowRevenueCallback(adId, mShowRevenue);
        // An ad the SDK already holds for this id is reported at once, now that its events and
        // revenue come to this helper, without a new load.
        if (IronSource.isISDemandOnlyInterstitialReady(adId)) {
            isLoaded = true;
            callbackInterstitialLoad(param, listener);
            return;
        }
        IronSource.loadISDemandOnlyInterstitial((Activity) context, adId);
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
        // When checkShowLimit reports a limit, the SDK is not called and false is returned.
        if (checkShowLimit(activity, mParam, mListener,null)) return false;
        IronSource.showISDemandOnlyInterstitial(adId);
        mActivityRef = new WeakReference<>(activity);
        // Clearing the flag makes isLoaded() return false after a show, even while the SDK still
        // reports an ad, so another load is needed.
        isLoaded = false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Both checks must pass: a true flag with the SDK no longer ready gives false, and a false
        // flag gives false without asking the SDK.
        if (!isLoaded || adId == null) return false;
        return IronSource.isISDemandOnlyInterstitialReady(adId);
    }

    @Override
    protected void destroyAd() {
        // Removes the callback under the adId and lambda that the last load stored.
        IronSourceProvider.removeShowRevenueCallback(adId, mShowRevenue);
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        isLoaded = false;
    }
}

/*
 * Loads and shows one LevelPlay interstitial for the param's ad unit id. Each load creates a new
 * UnityLevelPlayFullscreenListener that carries the SDK's events to the helper's mEvents. The
 * listener is also registered with UnityLevelPlayProvider under the unit id for show revenue.
 * destroyAd unregisters that same id and listener pair before dropping the ad.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

/** Interstitial of one LevelPlay ad unit. */
public class UnityLevelPlayInterstitialHelper extends BaseInterstitialHelper {
    private LevelPlayInterstitialAd mInterstitialAd;
    private UnityLevelPlayFullscreenListener mAdListener;
    private String mAdUnitId;

    public UnityLevelPlayInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        // Stored before the empty check, so destroyAd unregisters with the id of the latest load.
        mAdUnitId = param.getAdUnitId();
        if (TextUtils.isEmpty(mAdUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        callbackRequest(param, listener);
        mInterstitialAd = new LevelPlayInterstitialAd(mAdUnitId);
        mAdListener = new UnityLevelPlayFullscreenListener(mEvents);
        mInterstitialAd.setListener(mAdListener);
        // Registered before loadAd, so the revenue listener is in place before any show of this
        // ad.
        UnityLevelPlayProvider.addShowRevenueCallback(mAdUnitId, mAdListener);
        mInterstitialAd.loadAd();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // A true result blocks the show, and the method returns false without touching the ad.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        mInterstitialAd.showAd(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Ready only when LevelPlay says so. A null ad, before any load or after destroyAd, counts
        // as not loaded.
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    @Override
    protected void destroyAd() {
        UnityLevelPlayProvider.removeShowRevenueCallback(mAdUnitId, mAdListener);
        if (mInterstitialAd != null) {
            // Detaching the listener stops events of the dropped ad from reaching mEvents.
            mInterstitialAd.setListener(null);
            mInterstitialAd = null;
        }
    }
}

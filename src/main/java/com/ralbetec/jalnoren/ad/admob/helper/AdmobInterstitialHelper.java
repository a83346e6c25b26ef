/*
 * Loads an AdMob InterstitialAd for the param's ad unit and keeps it until it is shown or
 * destroyed. On load it attaches an AdmobFullscreenCallback built from the base class's mEvents,
 * so later show, click, close and revenue events reach the base class; then it reports the load.
 * show first asks checkShowLimit, then takes the ad out of the field before showing it, so one
 * loaded ad is handed out once.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

/** Interstitial of one AdMob ad unit; a shown ad is used up. */
public class AdmobInterstitialHelper extends BaseInterstitialHelper {
    private InterstitialAd mInterstitialAd;

    public AdmobInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        // An empty or null ad unit id fails at once with code 50001 and nothing is requested.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Drops any earlier ad so isLoaded is false while this request runs.
        mInterstitialAd = null;
        callbackRequest(param, listener);
        InterstitialAd.load(context, param.getAdUnitId(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored before the callbacks are attached and the load is reported, so a listener
                // that checks isLoaded at that point sees true.
                mInterstitialAd = interstitialAd;
                // One callback object serves as both the content callback and the paid-event
                // listener.
                AdmobFullscreenCallback callback = new AdmobFullscreenCallback(mEvents);
                interstitialAd.setOnPaidEventListener(callback);
                interstitialAd.setFullScreenContentCallback(callback);
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // AdMob's error code is passed on with the message that
                // AdmobUtil.handleErrorMessage builds from the code and message.
                callbackRequestFail(mParam, mListener, error.getCode(), AdmobUtil.handleErrorMessage(error.getCode(), error.getMessage()));
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When checkShowLimit returns true the stored ad stays in place and show returns false.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        InterstitialAd interstitialAd = mInterstitialAd;
        // Cleared before show so isLoaded turns false as soon as the ad is handed out.
        mInterstitialAd = null;
        interstitialAd.show(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null;
    }

    @Override
    protected void destroyAd() {
        // Only drops the reference.
        mInterstitialAd = null;
    }
}

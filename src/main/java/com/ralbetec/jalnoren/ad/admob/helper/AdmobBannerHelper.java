/*
 * Loads one AdMob AdView per load call and reports request, load, failure, impression and click
 * through the base class callbacks. Each load destroys the previous view first, so at most one
 * AdView is held. show hands that view to the base class to place in the param's container. Paid
 * events go to AdmobUtil with the value in micros and its currency.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;

/** Banner of one AdMob ad unit, shown in the container that the param holds. */
public class AdmobBannerHelper extends BaseBannerHelper {
    private AdView mAdView;
    /**
     * Becomes true only in onAdLoaded; load and destroyAd reset it.
     */
    private boolean mLoaded;

    public AdmobBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        // Runs first even when the ad unit id turns out to be empty.
        super.load(context, param, listener);
        // An empty or null ad unit id fails at once with code 50001, and no view is made and no
        // request is sent.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        mLoaded = false;
        callbackRequest(param, listener);
        // The old view is taken out of its parent and destroyed before a new one replaces it.
        destroyView();
        mAdView = new AdView(context);
        mAdView.setAdUnitId(param.getAdUnitId());
        // Example: width 320 and height 50 give a 320x50 AdSize; if either is 0 or less, the
        // standard BANNER size is used.
        mAdView.setAdSize(param.getWidth() > 0 && param.getHeight() > 0 ? new AdSize(param.getWidth(), param.getHeight()) : AdSize.BANNER);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mLoaded = true;
                // The listener reads mParam and mListener when the event fires rather than
                // capturing this call's arguments.
                callbackBannerLoad(mParam, mListener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // AdMob's error code is passed on with the message that
                // AdmobUtil.handleErrorMessage builds from the code and message.
                callbackRequestFail(mParam, mListener, error.getCode(), AdmobUtil.handleErrorMessage(error.getCode(), error.getMessage()));
            }

            @Override
            public void onAdImpression() {
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onAdClicked() {
                callbackBannerClick(mParam, mListener);
            }
        });
        // Revenue is recorded under the helper's ad unit each time AdMob reports a paid event for
        // this view.
        mAdView.setOnPaidEventListener(adValue -> AdmobUtil.setShowRevenue(getAdUnit(), adValue.getValueMicros(), adValue.getCurrencyCode()));
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean show(Activity activity, AdParam.Banner param) {
        return showInContainer(activity, param, mAdView);
    }

    @Override
    public boolean isLoaded() {
        // Both are needed, since destroyView clears the view and load resets the flag separately.
        return mLoaded && mAdView != null;
    }

    private void destroyView() {
        if (mAdView != null) {
            removeFromParent(mAdView);
            mAdView.destroy();
            mAdView = null;
        }
    }

    @Override
    protected void destroyAd() {
        mLoaded = false;
        destroyView();
    }
}

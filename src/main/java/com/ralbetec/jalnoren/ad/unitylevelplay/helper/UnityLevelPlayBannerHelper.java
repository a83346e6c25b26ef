/*
 * Loads one LevelPlay banner view for the param's ad unit id and turns the view's load, fail,
 * display and click events into the base helper's banner callbacks. load creates the view and its
 * listener, and show places that view in a container through showInContainer. destroyAd takes the
 * view out of its parent and destroys it. mLoaded records the last load success and is cleared on
 * every new load and on destroy.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

/** Banner of one LevelPlay ad unit, shown in the container that the param holds. */
public class UnityLevelPlayBannerHelper extends BaseBannerHelper {
    private LevelPlayBannerAdView mBannerView;
    private boolean mLoaded;

    public UnityLevelPlayBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            // An empty ad unit id fails at once with code 50001 and creates no view, so isLoaded
            // stays false.
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Cleared before the new view exists, so isLoaded is false until this view's onAdLoaded.
        mLoaded = false;
        callbackRequest(param, listener);
        mBannerView = new LevelPlayBannerAdView(context, param.getAdUnitId());
        mBannerView.setBannerListener(new LevelPlayBannerAdViewListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                mLoaded = true;
                // The callbacks read the helper's mParam and mListener fields, not the arguments
                // of this load.
                callbackBannerLoad(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError error) {
                callbackRequestFail(mParam, mListener, error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                callbackBannerClick(mParam, mListener);
            }
        });
        mBannerView.loadAd();
    }

    @Override
    public boolean show(Activity activity, AdParam.Banner param) {
        // Passes the current view, which is null after destroyAd or after a load that stopped at
        // the empty id check.
        return showInContainer(activity, param, mBannerView);
    }

    @Override
    public boolean isLoaded() {
        return mLoaded && mBannerView != null;
    }

    @Override
    protected void destroyAd() {
        mLoaded = false;
        if (mBannerView != null) {
            // Removed from its parent before destroy, so the container keeps no destroyed view.
            // The field is then nulled so isLoaded turns false.
            removeFromParent(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}

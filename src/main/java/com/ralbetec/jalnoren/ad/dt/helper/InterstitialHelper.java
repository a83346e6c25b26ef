/*
 * Loads and shows a DT Exchange interstitial in the same steps as the banner helper, but with a
 * fullscreen controller that opens its own screen on show. load needs a unit id, destroys any
 * earlier spot, reports the request and has DtSpotListener route the spot's events to mEvents.
 * isLoaded asks the spot whether it is ready.
 */
package com.ralbetec.jalnoren.ad.dt.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

/** Interstitial of one DT Exchange spot. */
public class InterstitialHelper extends BaseInterstitialHelper {
    private InneractiveAdSpot mAdSpot;
    private InneractiveFullscreenUnitController mController;

    public InterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        // An empty unit id reports failure code 50001 and returns before the earlier ad is
        // touched.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The earlier spot is released before a new one takes its field, so a second load replaces
        // the first ad.
        destroyAd();
        callbackRequest(param, listener);
        mAdSpot = InneractiveAdSpotManager.get().createSpot();
        mController = new InneractiveFullscreenUnitController();
        new DtSpotListener(mEvents).requestAd(mAdSpot, mController, param.getAdUnitId());
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // The limit check uses the stored mParam and mListener from the last load, not anything
        // passed to show.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // The fullscreen controller presents the ad over the given activity; true only means the
        // show was started.
        mController.show(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mAdSpot != null && mAdSpot.isReady();
    }

    @Override
    protected void destroyAd() {
        // No view is bound for a fullscreen ad, so destroying the spot and dropping the controller
        // is all the cleanup needed.
        if (mAdSpot != null) {
            mAdSpot.destroy();
            mAdSpot = null;
        }
        mController = null;
    }
}

/*
 * Loads and shows a DT Exchange banner. load fails at once when there is no unit id. Otherwise it
 * drops any earlier spot, reports the request, creates a fresh spot and view controller, and lets
 * DtSpotListener wire both to report into mEvents. show binds the controller's view into the
 * container of the param passed to it. isLoaded asks the spot whether it is ready, and destroyAd
 * unbinds and releases the spot.
 */
package com.ralbetec.jalnoren.ad.dt.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;

/** Banner of one DT Exchange spot, bound into the container that the param holds. */
public class BannerHelper extends BaseBannerHelper {
    private InneractiveAdSpot mAdSpot;
    private InneractiveAdViewUnitController mController;

    public BannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        // An empty unit id reports failure code 50001 and returns before any earlier ad is
        // destroyed.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The old spot has to be destroyed before the fields are overwritten below, or it would
        // stay alive with no reference left to free it.
        destroyAd();
        callbackRequest(param, listener);
        mAdSpot = InneractiveAdSpotManager.get().createSpot();
        mController = new InneractiveAdViewUnitController();
        // The listener is not stored here; the spot and controller keep it as their listeners for
        // this request.
        new DtSpotListener(mEvents).requestAd(mAdSpot, mController, param.getAdUnitId());
    }

    @Override
    public boolean show(Activity activity, AdParam.Banner param) {
        // If the base limit check says the banner may not show, nothing is bound and false is
        // returned.
        if (checkBannerShowLimit(activity, param)) {
            return false;
        }
        mController.bindView(param.getContainer());
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mAdSpot != null && mAdSpot.isReady();
    }

    @Override
    protected void destroyAd() {
        // Unbinding uses the container of the stored mParam, so it detaches the view from wherever
        // the last param pointed.
        if (mController != null && mParam != null) {
            mController.unbindView(mParam.getContainer());
        }
        if (mAdSpot != null) {
            mAdSpot.destroy();
            mAdSpot = null;
        }
        mController = null;
    }
}

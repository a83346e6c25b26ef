package com.ralbetec.jalnoren.ad.dt.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

/** Reward video of one DT Exchange spot; the reward comes when the spot rewards. */
public class RewardVideoHelper extends BaseRewardVideoHelper {
    private InneractiveAdSpot mAdSpot;
    private InneractiveFullscreenUnitController mController;

    public RewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        destroyAd();
        callbackRequest(param, listener);
        mAdSpot = InneractiveAdSpotManager.get().createSpot();
        mController = new InneractiveFullscreenUnitController();
        mController.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot adSpot) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot adSpot) {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot adSpot) {
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
                callbackRenderFail(mParam, mListener, errorCode.ordinal(), errorCode.name());
            }
        });
        mController.setRewardedListener(adSpot -> callbackRewardVideoVerify(mParam, mListener));
        mAdSpot.addUnitController(mController);
        mAdSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                callbackRewardVideoLoad(mParam, mListener);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
                callbackRequestFail(mParam, mListener, errorCode.ordinal(), errorCode.name());
            }
        });
        mAdSpot.requestAd(new InneractiveAdRequest(param.getAdUnitId()));
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        mController.show(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mAdSpot != null && mAdSpot.isReady();
    }

    @Override
    protected void destroyAd() {
        if (mAdSpot != null) {
            mAdSpot.destroy();
            mAdSpot = null;
        }
        mController = null;
    }
}

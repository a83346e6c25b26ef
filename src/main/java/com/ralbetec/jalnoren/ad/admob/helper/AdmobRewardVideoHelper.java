/*
 * Loads an AdMob RewardedAd for the param's ad unit and keeps it until it is shown or destroyed.
 * On load it attaches an AdmobFullscreenCallback built from the base class's mEvents for show,
 * click, close and revenue events, then reports the load. show checks checkShowLimit, takes the ad
 * out of the field and shows it. When AdMob grants the reward, the helper reports verification
 * through callbackRewardVideoVerify.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

/** Reward video of one AdMob ad unit; a shown ad is used up. */
public class AdmobRewardVideoHelper extends BaseRewardVideoHelper {
    private RewardedAd mRewardedAd;

    public AdmobRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        // An empty or null ad unit id fails at once with code 50001 and nothing is requested.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Drops any earlier ad so isLoaded is false while this request runs.
        mRewardedAd = null;
        callbackRequest(param, listener);
        RewardedAd.load(context, param.getAdUnitId(), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Stored before the callbacks are attached and the load is reported, so isLoaded
                // is already true when listeners hear of it.
                mRewardedAd = rewardedAd;
                AdmobFullscreenCallback callback = new AdmobFullscreenCallback(mEvents);
                rewardedAd.setOnPaidEventListener(callback);
                rewardedAd.setFullScreenContentCallback(callback);
                callbackRewardVideoLoad(mParam, mListener);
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
        RewardedAd rewardedAd = mRewardedAd;
        mRewardedAd = null;
        // The reward item itself is not passed on; only the fact that the reward was earned
        // reaches the listener.
        rewardedAd.show(activity, rewardItem -> callbackRewardVideoVerify(mParam, mListener));
        return true;
    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null;
    }

    @Override
    protected void destroyAd() {
        // Only drops the reference.
        mRewardedAd = null;
    }
}

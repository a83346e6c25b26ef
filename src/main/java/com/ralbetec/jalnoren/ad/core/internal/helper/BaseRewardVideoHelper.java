/*
 * Reward-video helpers use the base's load, event and show-check logic and add typed copies of the
 * last load's param and listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A helper of reward videos: it keeps the param and listener of the last load. */
public abstract class BaseRewardVideoHelper extends BaseHelper {
    protected AdParam.RewardVideo mParam;
    protected IAdListener.RewardVideoListener mListener;

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        // The base load runs first, so its hook sees the old state.
        super.load(param, listener);
        mParam = param;
        mListener = listener;
    }

    @Override
    protected void destroyAd() {
    }
}

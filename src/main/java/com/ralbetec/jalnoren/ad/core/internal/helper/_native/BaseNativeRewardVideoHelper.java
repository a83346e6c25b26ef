/*
 * Reward videos backed by a native helper and drawn over the activity. Load replaces the native
 * helper and loads it with a listener that maps native events to reward-video callbacks. Show adds
 * a full-screen FrameLayout to the activity's content view and lets the native helper draw the
 * chosen ad into it. The layer is removed by close, a native close, a render failure or destroy.
 * mShown and mCloseInvokedCallback keep the close report to at most one per load.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

/**
 * A reward video drawn from a network's native ad (hybrid type 1) over the activity: the app's view
 * that draws it decides the reward (its countdown), so a close reports no reward of its own.
 */
public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper {
    private BaseNativeHelper mNativeHelper;
    private AdParam.Native mNativeParam;
    private FrameLayout mContainer;
    private boolean mShown;

    public BaseNativeRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        if (mNativeHelper != null) {
            mNativeHelper.destroy();
        }
        // Both flags are reset on every load so the next show can report its own close; nothing
        // else in this class resets mCloseInvokedCallback.
        mShown = false;
        mCloseInvokedCallback = false;
        mNativeHelper = getNativeHelper(context);
        mNativeHelper.setParentHelper(this);
        mNativeHelper.setPlacementId(getPlacementId());
        mNativeHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        mNativeHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
                callbackRequestFail(param, listener, errorCode, errorMsg);
            }

            @Override
            public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // The ads go with the load, so that the app can draw its own view for them.
                callbackRewardVideoLoad(param, listener, bAdInfo.getAdNativeBeanListForLoad());
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // Only after this does destroyAd report a close; an ad that never appeared is
                // destroyed without one.
                mShown = true;
                callbackRewardVideoShow(param, listener);
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // A native close goes through close, so it removes the layer and shares the
                // once-only report with destroyAd.
                close(context, false);
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int errorCode, String errorMsg) {
                // The layer is removed before the failure is reported, so no empty overlay stays
                // on the activity.
                removeContainer();
                callbackRenderFail(param, listener, errorCode, errorMsg);
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // The app picks its view for the ad after the load (RewardVideoAd.showAd).
        AdBusinessUtils.copyParamForReferenceType(mParam, mNativeParam);
        List<AdNativeBean> ads = mNativeHelper.getAdNativeBeanList();
        // The layer is added last to the activity's content frame, so it draws above the app's
        // views, and MATCH_PARENT in both directions makes it cover them.
        ViewGroup content = activity.findViewById(android.R.id.content);
        mContainer = new FrameLayout(activity);
        content.addView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A bean chosen by the app wins; with none, the first loaded ad is shown.
        boolean shown = mNativeHelper.show(activity, mNativeParam, mContainer, mAdEventListener, adNativeBean != null ? adNativeBean : ads.get(0), null);
        if (!shown) {
            removeContainer();
        }
        return shown;
    }

    /** Closes the ad over the activity and reports the close once. */
    @Override
    public void close(Context context, boolean resetPauseDestroyStatus) {
        removeContainer();
        runWhenCloseNotInvokedCallback(() -> {
            // With resetPauseDestroyStatus true the flag is still set, so no close is reported
            // later for this show. Example: the native ad closes and close(false) reports once;
            // the app's destroy then calls close again, and the flag stops a second report.
            if (!resetPauseDestroyStatus) {
                callbackRewardVideoClose(mParam, mListener);
            }
        });
    }

    private void removeContainer() {
        // Can run any number of times: after the first call mContainer is null and the check
        // fails.
        if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        mContainer = null;
    }

    @Override
    public boolean isLoaded() {
        return mNativeHelper != null && mNativeHelper.isLoaded();
    }

    @Override
    protected void destroyAd() {
        // As the interstitial's: a shown ad that the app closes (RewardVideoController.closeVideo
        // destroys it) reports its close here, once.
        if (mShown) {
            // mContext is used because destroy takes no context.
            close(mContext, false);
        }
        removeContainer();
        if (mNativeHelper != null) {
            mNativeHelper.destroy();
            mNativeHelper = null;
        }
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);
}

/*
 * Wraps one full-screen video placement. load stores a context and asks the per-placement
 * FullVideoAdLoadLoadManager for an ad, and show plays it on the main thread; results go to one
 * BFullVideoListener. Load checks context, placement, params and listener, then gives the manager
 * a LoadListener whose app-facing callbacks are posted to the UI thread. Show checks display
 * limits and passes an event listener that keeps mShowing current, forwards show, click, close,
 * skip and video events, and records tracking. The show-callback state is reset when a load is
 * handed to the manager, not in show.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

public class BFullVideo extends BBaseAd<FullVideoAdLoadLoadManager, AdParam.FullVideo> implements IBaseAd {

    /**
     * Single receiver of every load and show event. It is read at each callback, so it must be set
     * before load; without it load fails with 401 and no one is told.
     */
    private BFullVideoListener mListener;

    /**
     * Public entry for a normal request. The context is stored first because load(false) reads it
     * through mContextSoftReference; onLoad then reports preload as false.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    public void setListener(BFullVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BFullVideo.this);
        mListener = listener;
    }

    /**
     * Returns the result of showInMainThread once swichToMainThread has put it on the main thread;
     * false means the video was not shown.
     */
    public boolean show(Activity activity) {
        return swichToMainThread(() -> showInMainThread(activity));
    }


    /**
     * Supplies the manager the base class keeps in mAdLoadManager, obtained from
     * FullVideoAdLoadLoadManager.getInstance for this context, app id and ad id.
     */
    @Override
    protected FullVideoAdLoadLoadManager getAdLoadManager(Context context, String appId, String adId) {
        return FullVideoAdLoadLoadManager.getInstance(context, appId, adId);
    }

    /**
     * Must run on the main thread. When checkMeetShowLimit rejects the show, it returns false at
     * once after logging an impression failure.
     */
    private boolean showInMainThread(Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", BFullVideo.this);
        boolean meetFlag = checkMeetShowLimit(activity, mListener);
        if (!meetFlag) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", BFullVideo.this);
            return false;
        }
        boolean ret = false;
        FullVideoAdEventListener fullVideoRewardAdEventListener = new FullVideoAdEventListener() {
            // Tracking info for this show attempt. It is built lazily on the first onShow or
            // onRenderFail and shared with click and close events, which only read it.
            AdTrackInfo mAdTrackingInfo = null;


            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // The show-callback state used here is reset only in load(boolean), so repeated
                // shows without a new load share that state.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                    }
                });
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // Ends the show and marks the error as a render error before the listener sees it.
                // Post-failure handling runs only when tracking info could be built from adInfo.
                mShowing = false;
                if(adError!=null){
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", null != adError ? adError.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                //Click action, fill in tracing information.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                        .addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // Manual closes are recorded under two track types, a plain one and a waterfall
                // one.
                if (adInfo.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                            .addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                            .addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }
                // With preload-next enabled, a preload request follows 500 ms after the close, so
                // its onLoad reports preload true.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onSkip(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onSkip(adInfo);
                }
            }

            @Override
            public void onVideoCached(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onVideoComplete(adInfo);
                }
            }

        };

        // Unlike load, the show path does not reset the show-callback state before calling the
        // manager.
        if (mAdLoadManager != null) {
            ret = mAdLoadManager.show(activity, fullVideoRewardAdEventListener);
            if (ret) {
                mShowing = true;
            } else {
                // A refused show becomes error 313, and a missing manager below becomes 316. Both
                // are marked as render errors before reaching the same onFail used for load
                // failures.
                if (mListener != null) {
                    AdError adError = ErrorCode.getErrorCode("313");
                    if(adError!=null){
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode("316");
                if(adError!=null){
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // One impression-failure log covers both failure branches. On success, the impression is
        // logged later from onShow.
        if (!ret) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", BFullVideo.this);
        }
        return ret;
    }

    /**
     * Requests an ad. preload is true only for the reload scheduled after a close. Clearing the
     * stored fail reason first keeps an earlier failure from being attributed to this request.
     */
    private void load(boolean preload) {
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preload, BFullVideo.this);
        // Any missing prerequisite yields error 401, posted to the UI thread; the manager is never
        // contacted.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BFullVideo.this);
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });

            return;
        }

        LoadListener loadListener = new LoadListener() {

            @Override
            public void onAutoRefreshLoad() {

            }

            @Override
            public void onFail(AdError adError) {
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(adError);
                }
                failToAppStatReason(adError);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(adError);
                        }
                    }
                });
            }

            @Override
            public void onLoad(AdParam.Base adParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNatives) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            BAdInfo adInfo = new BAdInfo(adUnit);
                            adInfo.setPreLoad(preload);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }
        };
        // Both the manager and the context reference must exist. Only then is the show-callback
        // state reset, so a request that stops here leaves that state and gives the listener no
        // callback.
        if (mAdLoadManager != null && mContextSoftReference != null) {
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, preload);
        } else {
            LogUtil.e(() -> "BFullVideo loadAd mAdLoadManager:" + mAdLoadManager+",mContextSoftReference:"+mContextSoftReference);
        }
    }
}

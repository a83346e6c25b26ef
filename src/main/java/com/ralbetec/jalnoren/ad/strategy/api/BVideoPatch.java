/*
 * Wraps a video-pause (patch) ad placement, with the same load and show flow as BSplash. The
 * public load saves the context and requests ads through a per-placement
 * VideoPatchAdLoadLoadManager, posting results to a BVideoPatchListener on the UI thread. show
 * stores the target container on the params, then renders through the manager with a per-call
 * event listener. That listener forwards callbacks, keeps one tracking record for the impression
 * and queues click and skip records. Unlike BSplash, loading here starts no timeout countdown and
 * has no time-over callback, so failures arrive only through onFail.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * <p>
 * 视频暂停广告位
 *
 */
public class BVideoPatch extends BBaseAd<VideoPatchAdLoadLoadManager, AdParam.VideoPatch> implements IBaseAd {

    /**
     * Receives every load, show and interaction callback; a null listener drops events, and load
     * refuses to start without one.
     */
    private BVideoPatchListener mListener;

    public boolean show(Activity activity, ViewGroup viewContainer) {
        // The boolean comes from showInMainThread, run through the base-class swichToMainThread
        // helper.
        return swichToMainThread(() -> showInMainThread(activity, viewContainer));
    }

    private boolean showInMainThread(Activity activity, ViewGroup viewContainer) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // If the base-class limit check fails, only a failure log follows and nothing is rendered.
        boolean isMeetLimit = checkMeetShowLimit(activity, viewContainer, mListener);
        if (!isMeetLimit) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }

        // The container is written into the params on every show, so the most recent call's
        // container replaces any earlier one.
        mParam.setContainer(viewContainer);
        VideoPatchAdEventListener splashAdEventListener = new VideoPatchAdEventListener() {

            // Filled lazily by onShow or onRenderFail, whichever fires first; the click, close and
            // skip callbacks use it as it stands and may pass null.
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onShow(bAdInfo);
                }
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                AdPlacement.AdUnit adUnit = null != bAdInfo ? bAdInfo.getAdUnit() : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // Post-show handling goes through the base-class runShowWhenHasNotCallback gate,
                // which load resets with setShowHasCallback(false) before each request.
                runShowWhenHasNotCallback(() -> {
                    handleAfterShow(mAdTrackingInfo, adUnit, bAdInfo, MaterialHelper.getMaterialInfoBean(bAdInfo));
                });
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // A failed render clears mShowing, as onClose does.
                mShowing = false;

                if (null != adError) {
                    // Flags the error as a render error, consistent with the 313 and 316 errors
                    // built after the show attempt.
                    adError.setRenderError(true);
                }

                if (mListener != null) {
                    mListener.onFail(adError);
                }

                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", null != adError ? adError.toString() : "");

                // Tracking of the failure happens only when a record could be built from adInfo.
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

                // Click details go into the shared record before it is queued as a click.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);

                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                mShowing = false;

                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");

                // When preload-next is set, a preload request starts 500 ms after close through
                // load(true).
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
                // A skip is queued under two track types with the same record.
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            }
        };

        /**
         * 暂停广告不走异步的流程，直接显示在主线程
         */
        boolean show = false;
        if (mAdLoadManager != null) {
            // Code 313 is used when the manager declines to show; 316 when there is no manager at
            // all.
            show = mAdLoadManager.show(activity, viewContainer, splashAdEventListener);
            if (show) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    AdError adError = ErrorCode.getErrorCode("313");
                    if (null != adError) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode("316");
                if (null != adError) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }

        // Both failing branches end here, so a failed show is logged once.
        if (!show) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return show;
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        // The base close always runs; the manager's close is skipped only when there is no
        // manager.
        super.close(context);

        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 手动获取广告信息
     *
     * @param context
     */
    public void load(Context context) {
        setContext(context);
        // Requests started by the caller are never flagged as preloads.
        load(false);
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(BVideoPatchListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        this.mListener = listener;
    }

    /**
     * 获取广告信息
     *
     * @param isPreload 是否预加载下次
     */
    private void load(boolean isPreload) {
        // Resets the stored failure reason so onFail's failToAppStatReason reflects only this
        // request.
        cleanAppStatFailReason();

        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreload, this);

        // Any missing piece aborts the request with a 401 posted to the UI thread; mListener is
        // re-read when that runs.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BVideoPatch.this);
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

        // No countdown is started and there is no timeout callback, so a request that never
        // answers produces no callback here.
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onLoad(AdParam.Base params, AdPlacement.AdUnit adUnit, List<AdNativeBean> adResultList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // The listener gets only the ad unit and the preload flag;
                            // adResultList is not forwarded.
                            BAdInfo adInfo = new BAdInfo(adUnit);
                            adInfo.setPreLoad(isPreload);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }


            @Override
            public void onFail(AdError adError) {
                // The manager records the failure before the listener hears of it on the UI
                // thread.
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

            // Auto-refresh loads are ignored: nothing is reported and no new request is made.
            @Override
            public void onAutoRefreshLoad() {

            }
        };

        if (mAdLoadManager != null) {
            // Resets the show-callback gate so this load's first onShow runs handleAfterShow.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isPreload);
        } else {
            // Without a manager the request is dropped with only an error log; the listener hears
            // nothing.
            LogUtil.e(() -> "BVideoPatch loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    @Override
    protected VideoPatchAdLoadLoadManager getAdLoadManager(Context context, String placementId, String adFormat) {
        VideoPatchAdLoadLoadManager instance = VideoPatchAdLoadLoadManager.getInstance(context, placementId, adFormat);
        return instance;
    }


}

/*
 * Wraps one splash ad placement, handling both loading and showing. load(Context) saves the
 * context and calls the private load, which checks that the context, placement, params and
 * listener are all present. It then asks the per-placement SplashAdLoadLoadManager for ads and
 * forwards the outcomes to a BSplashListener on the UI thread. show builds a fresh event listener
 * for each call and renders through the same manager on the main thread. That listener forwards
 * callbacks, keeps one tracking record for that impression and queues click and skip records with
 * AdTrackManager. The inherited mShowing flag is set on a successful show and cleared by onClose
 * or onRenderFail.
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
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashLoadListener;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * 开屏广告
 *
 */
public class BSplash extends BBaseAd<SplashAdLoadLoadManager, AdParam.Splash> implements IBaseAd {
    /**
     * Receives every load, show and interaction callback; each use is null-checked, so a null
     * listener just drops events, and a null listener at load time makes load refuse the request.
     */
    private BSplashListener mListener;

    public boolean show(Activity activity, ViewGroup viewContainer) {
        // The result is whatever showInMainThread returns, run through the base-class
        // swichToMainThread helper.
        return swichToMainThread(() -> showInMainThread(activity, viewContainer));
    }

    private boolean showInMainThread(Activity activity, ViewGroup viewContainer) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // When the base-class limit check fails, only an impression failure is logged; no event
        // listener is built and the manager is not asked to show.
        boolean isMeetLimit = checkMeetShowLimit(activity, viewContainer, mListener);
        if (!isMeetLimit) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }

        // A new listener per show call keeps each impression's tracking record separate from
        // earlier shows.
        SplashAdEventListener splashAdEventListener = new SplashAdEventListener() {

            // Set lazily by whichever of onShow or onRenderFail fires first; onClick, onClose and
            // onSkip use it as it stands, so they pass null if neither has fired yet.
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onShow(bAdInfo);
                }
                // Later onShow calls keep the first record rather than building a new one.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                AdPlacement.AdUnit adUnit = null != bAdInfo ? bAdInfo.getAdUnit() : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // Post-show handling is gated by the base-class runShowWhenHasNotCallback; load
                // calls setShowHasCallback(false) before each request, so the gate's state is tied
                // to the latest load.
                runShowWhenHasNotCallback(() -> {
                    handleAfterShow(mAdTrackingInfo, adUnit, bAdInfo, MaterialHelper.getMaterialInfoBean(bAdInfo));
                });
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // Clears mShowing, as onClose does, since a failed render leaves nothing on
                // screen.
                mShowing = false;

                if (null != adError) {
                    // Marks the error as a render error, matching the 313 and 316 errors built
                    // below, so listeners see the same flag for every show-side failure.
                    adError.setRenderError(true);
                }

                if (mListener != null) {
                    mListener.onFail(adError);
                }

                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", null != adError ? adError.toString() : "");

                // The failure is recorded for tracking only when a record could be built from
                // adInfo.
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

                // Click details are added to the shared record before it is queued as a click, so
                // the queued record carries them.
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

                // With preload-next enabled, a new request starts 500 ms after close; load(true)
                // marks the resulting BAdInfo as a preload.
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
            public void onSkip(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onSkip(bAdInfo);
                }

                // A skip is queued under two track types, both using the same record.
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            }

            // Time-over is only forwarded; no tracking record is queued for it.
            @Override
            public void onTimeOver(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onTimeOver(adInfo);
                }
            }
        };
        // The identity hash lets logs match later callbacks to this particular listener instance.
        LogUtil.iP_debug(mPlacementId, () -> "BSplash show SplashAdEventListener " + System.identityHashCode(splashAdEventListener));

        boolean show = false;
        if (mAdLoadManager != null) {
            /**
             * 开屏不走异步的流程，直接显示在主线程
             */
            show = mAdLoadManager.show(activity, viewContainer, splashAdEventListener);
            // Code 313 means the manager exists but declined to show; 316 below means no manager
            // exists. In both cases the listener gets a render-flagged error.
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

        // Both failing branches reach this single failure log, so a failed show logs exactly once
        // here.
        if (!show) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }

        return show;
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        // The base close runs even when there is no manager; only the manager's own close is
        // skipped then.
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
        // The public entry always loads as a normal request, never as a preload.
        setContext(context);
        load(false);
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(BSplashListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        this.mListener = listener;
    }

    /**
     * 获取广告信息
     *
     * @param isPreload 是否预加载下次
     */
    private void load(boolean isPreload) {
        // Clearing the previous failure reason first means failToAppStatReason in onFail records
        // only this request's outcome.
        cleanAppStatFailReason();

        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreload, this);

        // All five must be present; otherwise the 401 failure is posted to the UI thread, and
        // mListener is read again when it runs, so a listener set meanwhile still receives it.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BSplash.this);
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

        // Callbacks may arrive off the UI thread; each listener notification is reposted to it.
        SplashLoadListener loadListener = new SplashLoadListener() {
            @Override
            public void onLoad(AdParam.Base params, AdPlacement.AdUnit adUnit, List<AdNativeBean> adResultList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // Only the ad unit and the preload flag reach the caller; adResultList
                            // is not passed on.
                            BAdInfo adInfo = new BAdInfo(adUnit);
                            adInfo.setPreLoad(isPreload);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }

            // A timeout both reports 301 to the listener and tells the manager which request id
            // ran out.
            @Override
            public void onTimeout(String reqId) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(ErrorCode.getErrorCode("301"));
                        }
                    }
                });

                if (mAdLoadManager != null) {
                    mAdLoadManager.sendRequestTimeoutAgent(reqId);
                }
            }

            @Override
            public void onFail(AdError adError) {
                // The manager records the failure synchronously, before the listener is notified
                // on the UI thread.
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
        };

        // The countdown starts only for a positive timeout; zero or negative leaves the request
        // without a timeout from this listener.
        if (mParam.getLoadTimeOut() > 0) {
            loadListener.startCountDown(mParam.getLoadTimeOut());
        }

        if (mAdLoadManager != null) {
            // Resets the show-callback gate so the next onShow of this load runs handleAfterShow.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isPreload);
        } else {
            // Without a manager nothing is requested and the listener is not notified; only an
            // error is logged.
            LogUtil.e(() -> "BSplash loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    @Override
    protected SplashAdLoadLoadManager getAdLoadManager(Context context, String placementId, String adFormat) {
        // The manager comes from getInstance keyed by context, placement id and format.
        SplashAdLoadLoadManager instance = SplashAdLoadLoadManager.getInstance(context, placementId, adFormat);
        return instance;

    }

}

/*
 * Wraps one floating banner placement. load stores a context and asks the per-placement load
 * manager for an ad, and show displays it on the main thread; results go to one
 * BFloatingBannerListener. The load path checks context, placement, params and listener, then
 * gives the manager a LoadListener whose app-facing callbacks are posted to the UI thread. The
 * show path checks display limits, then passes an event listener whose callbacks keep the shared
 * mShowing flag current, forward events to the app listener and record tracking. A listener should
 * be set before load, because load without one fails with code 401 and nothing is told.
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
import com.ralbetec.jalnoren.ad.strategy.type.floatingbanner.FloatingBannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.floatingbanner.FloatingBannerAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

public class BFloatingBanner extends BBaseAd<FloatingBannerAdLoadLoadManager, AdParam.FloatingBanner> implements IBaseAd {

    /**
     * Single receiver of load, show, click, close and failure events. Every callback reads it
     * again, so replacing it during a show sends later events to the new listener.
     */
    private BFloatingBannerListener mListener;

    /**
     * Supplies the manager that the base class keeps in mAdLoadManager, obtained from
     * FloatingBannerAdLoadLoadManager.getInstance for the given context, app id and ad id.
     */
    @Override
    protected FloatingBannerAdLoadLoadManager getAdLoadManager(Context context, String appId, String adId) {
        return FloatingBannerAdLoadLoadManager.getInstance(context, appId, adId);
    }

    /**
     * Public entry for a normal request. The context is stored first because load(false) reads it
     * back through mContextSoftReference; the resulting BAdInfo is marked as not preloaded.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    public void setListener(BFloatingBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BFloatingBanner.this);
        mListener = listener;
    }

    /**
     * Returns whatever showInMainThread returns after swichToMainThread routes it to the main
     * thread; false means the ad was not shown.
     */
    public boolean show(Activity activity) {
        return swichToMainThread(() -> showInMainThread(activity));
    }

    /**
     * Runs the base close first, then asks the load manager to close the banner; if there is no
     * manager, only an error is logged.
     */
    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BFloatingBanner.this);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * Requests an ad. preload is true only for the automatic reload after a close and is copied
     * into the BAdInfo given to onLoad. The stored fail reason is cleared first, so a failure from
     * an earlier request is not reported for this one.
     */
    private void load(boolean preload) {
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preload, this);
        // Any missing prerequisite ends the request with error 401, posted to the UI thread. If
        // the listener is what is missing, the check inside the runnable means no one is notified.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BFloatingBanner.this);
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
                //此处不做处理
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
        // If the manager was never created, the request stops here with a log entry and no
        // listener callback.
        if (mAdLoadManager != null) {
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, preload);
        } else {
            LogUtil.e(() -> "BRewardVideo loadAd mAdLoadManager:" + mAdLoadManager+",mContextSoftReference:"+mContextSoftReference);
        }
    }

    /**
     * Must run on the main thread. When checkMeetShowLimit rejects the show, it returns false at
     * once and logs an impression failure.
     */
    private boolean showInMainThread(Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", BFloatingBanner.this);
        boolean meetFlag = checkMeetShowLimit(activity, mListener);
        if (!meetFlag) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", BFloatingBanner.this);
            return false;
        }
        boolean ret = false;
        FloatingBannerAdEventListener floatingBannerAdEventListener = new FloatingBannerAdEventListener() {
            // Tracking info for this show attempt. It is built lazily from the first BAdInfo seen
            // in onShow or onRenderFail and reused by click and close events, which do not build
            // it themselves.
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
                // handleAfterShow goes through runShowWhenHasNotCallback, whose state was reset by
                // setShowHasCallback(false) just before this show began.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                    }
                });
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // A render failure ends the show, so mShowing is cleared and the error is marked
                // as a render error before the listener sees it. Post-failure handling runs only
                // if tracking info could be built.
                mShowing = false;
                if (adError != null) {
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
                // The show is over, so the flag is cleared before the app is told. Manual closes
                // are then tracked under two types, a plain one and a waterfall one.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                if (adInfo.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                            .addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext())
                            .addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }
                // With preload-next enabled, the next ad is requested 500 ms after the close as a
                // preload, so the following onLoad carries preload true.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }
        };

        if (mAdLoadManager != null) {
            // Reset before every show attempt, so the runShowWhenHasNotCallback call in onShow
            // starts from a fresh state for this show.
            setShowHasCallback(false);
            ret = mAdLoadManager.show(activity, floatingBannerAdEventListener);
            if (ret) {
                mShowing = true;
            } else {
                // A refused show is reported as error 313, and a missing manager below as 316.
                // Both are marked as render errors, like errors from onRenderFail.
                if (mListener != null) {
                    AdError adError = ErrorCode.getErrorCode("313");
                    if (adError != null) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode("316");
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // Logs the impression failure once for both failure branches. A true result only means the
        // manager accepted the show; success is logged later in onShow.
        if (!ret) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", BFloatingBanner.this);
        }
        return ret;
    }
}

/*
 * Lets an app load and show a banner for one placement. load checks that context, placement, param
 * and listener are all set. It then asks a BannerAdLoadLoadManager, picked by network and
 * placement, to fetch an ad. Results go back to BBannerListener on the UI thread. show runs on the
 * main thread, checks the show limits and hands the container plus an event listener to the same
 * manager. That listener forwards show, click, render-failure and close events to BBannerListener
 * and records tracking through AdTrackManager. mShowing, mShowHasCallback, mAdTrackingInfo and
 * isLoadForRefresh are shared by the load path, the show path and their callbacks.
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
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 横幅广告位对象
 */
public class BBanner extends BBaseAd<BannerAdLoadLoadManager, AdParam.Banner> implements IBaseAd {

    /**
     * Receives every load and show result; load refuses to start and reports failure while this is
     * null.
     */
    private BBannerListener mListener;

    /**
     * Filled on the first onShow or onRenderFail and reused for later click, close and
     * manual-close tracking.
     */
    private AdTrackInfo mAdTrackingInfo = null;// 被展示广告的跟踪信息

    /**
     * Set by the auto-refresh callback so the next onShow runs post-show handling again, even
     * though mShowHasCallback is already true.
     */
    private boolean isLoadForRefresh;// 是否是自动刷新触发的load

    /**
     * setContext runs first so the context check inside load(false) can pass for this non-preload
     * request.
     */
    public void load(final Context context) {
        setContext(context);
        load(false);
    }

    /**
     * 设置广告回调的监听者
     *
     * @param listener 监听者
     */
    public void setListener(BBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        mListener = listener;
    }

    public BBannerListener getListener() {
        return mListener;
    }

    /**
     * Returns whatever showInMainThread returns once it has run through swichToMainThread.
     */
    public boolean show(final Activity activit, final ViewGroup container) {
        return swichToMainThread(() -> {
            return showInMainThread(activit, container);
        });
    }

    private boolean showInMainThread(final Activity activit, final ViewGroup container) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // 检查是否满足展示条件
        if (!checkMeetShowLimit(activit, container, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }

        boolean isShow = false;
        // 先回填container
        mParam.setContainer(container);
        // A new event listener is built for each show, but it reads and writes the outer object's
        // fields, so state carries across shows and refreshes.
        BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }

                // Only the first shown ad fills the tracking info; later refreshed ads keep
                // reporting against it.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }

                AdPlacement.AdUnit adUnit = null;
                if (adInfo != null) {
                    adUnit = adInfo.getAdUnit();
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                LogUtil.i(() -> "BBanner onShow");

                // Example: after a load, mShowHasCallback is false, so the first onShow runs
                // handleAfterShow and sets it to true. A repeated onShow is then skipped. After an
                // auto-refresh sets isLoadForRefresh, one more onShow runs it and clears the
                // refresh flag.
                if (!mShowHasCallback || isLoadForRefresh) {
                    mShowHasCallback = true;
                    isLoadForRefresh = false;
                    handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                // The click details are copied into the tracking info before it is queued as a
                // click record.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // The failure is flagged as a render error before the listener sees it. Post-fail
                // handling needs tracking info, so it is skipped when none could be built.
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
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", adError == null ? "" : adError.toString());
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);

                }
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // 手动关闭
                if (adInfo.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }

                // 执行预加载的动作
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

        // On success only mShowing is set. If the manager declines to show, the listener gets
        // error "313"; if there is no manager, it gets "316". Both are marked as render errors,
        // with a null check because ErrorCode may return null.
        if (mAdLoadManager != null) {
            isShow = mAdLoadManager.show(activit, container, bannerAdEventListener);
            if (isShow) {
                mShowing = true;
            } else {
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
        // One failure log covers both failure branches above.
        if (!isShow) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return isShow;
    }

    private void load(final boolean isPreLoad) {
        // Clears the previous failure reason so it does not carry into this request.
        cleanAppStatFailReason();

        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isPreLoad, this);

        SoftReference<Context> context = mContextSoftReference;
        // All five must be present. Otherwise error "401" is posted to the UI thread and no
        // request is made; with a null listener nobody is told.
        if (context == null || context.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + context + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + this);
            // 通过mListener回调onFail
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
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adInfo) {
                // The result is reported as a BAdInfo built from the ad unit and tagged with the
                // preload flag, so the app can tell a preload from its own load.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            BAdInfo bAdInfo = new BAdInfo(adUnit);
                            bAdInfo.setPreLoad(isPreLoad);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onFail(final AdError adError) {
                // The failure is recorded on the manager and as the app-stat reason before the
                // listener is notified on the UI thread.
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
            public void onAutoRefreshLoad() {
                isLoadForRefresh = true;
                LogUtil.i(() -> "BBanner onAutoRefreshLoad");
            }
        };

        if (mAdLoadManager != null && mContextSoftReference != null) {
            // Resetting this before every request lets the first onShow of the newly loaded ad run
            // handleAfterShow.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isPreLoad);
        } else {
            LogUtil.e(() -> "BBanner loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    /**
     * Manual closes are tracked here with the same two record types as onClose, then the plain
     * close runs.
     */
    public void close(Context context, boolean isManuallyClose) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this + ",isManualClose:" + isManuallyClose);
        if (isManuallyClose) {
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
        }
        close(context);
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * Hands back the manager from BannerAdLoadLoadManager.getInstance for this context, network
     * and placement id.
     */
    @Override
    protected BannerAdLoadLoadManager getAdLoadManager(Context context, String adNetwork, String placementId) {
        return BannerAdLoadLoadManager.getInstance(context, adNetwork, placementId);
    }
}

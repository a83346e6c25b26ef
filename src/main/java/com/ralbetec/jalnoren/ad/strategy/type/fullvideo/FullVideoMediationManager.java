package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;

/** One FullVideo load request: each unit's load goes to its network through BBAdPlatform. */
public class FullVideoMediationManager extends BaseMediationManager<AdParam.FullVideo> {
    private FullVideoAdEventListener mShowEventListener;

    public FullVideoMediationManager(Context context) {
        super(AdParam.FullVideo.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        BBAdPlatform.getInstance().loadFullVideo(context, (AdParam.FullVideo) param, new IAdListener.FullVideoListener() {
            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
            }

            @Override
            public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
                loadListener.onFail(new AdError(String.valueOf(errorCode), errorMsg));
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                loadListener.onLoad(param, bAdInfo != null ? bAdInfo.getAdNativeList() : null);
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }

            @Override
            public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mShowEventListener != null) {
                    mShowEventListener.onSkip(bAdInfo);
                }
            }

            @Override
            public void onVideoComplete(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mShowEventListener != null) {
                    mShowEventListener.onVideoComplete(bAdInfo);
                }
            }
        });
    }

    @Override
    public void destroy(Context context, AdParam.FullVideo param) {
        BBAdPlatform.getInstance().destroyFullVideo(context, param);
    }

    @Override
    protected void close(Context context, AdParam.FullVideo param) {
        BBAdPlatform.getInstance().destroyFullVideo(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.FullVideo param) {
        return BBAdPlatform.getInstance().isFullVideoLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.FullVideo param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        mShowEventListener = baseAdEventListener instanceof FullVideoAdEventListener ? (FullVideoAdEventListener) baseAdEventListener : null;
        return BBAdPlatform.getInstance().showFullVideo(activity, param, baseAdEventListener);
    }
}

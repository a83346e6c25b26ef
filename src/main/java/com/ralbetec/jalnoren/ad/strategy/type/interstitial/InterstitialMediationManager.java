package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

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

/** One Interstitial load request: each unit's load goes to its network through BBAdPlatform. */
public class InterstitialMediationManager extends BaseMediationManager<AdParam.Interstitial> {
    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        BBAdPlatform.getInstance().loadInterstitial(context, (AdParam.Interstitial) param, new IAdListener.InterstitialListener() {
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
        });
    }

    @Override
    public void destroy(Context context, AdParam.Interstitial param) {
        BBAdPlatform.getInstance().destroyInterstitial(context, param);
    }

    @Override
    protected void close(Context context, AdParam.Interstitial param) {
        BBAdPlatform.getInstance().closeInterstitial(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.Interstitial param) {
        return BBAdPlatform.getInstance().isInterstitialLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Interstitial param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return BBAdPlatform.getInstance().showInterstitial(activity, param, baseAdEventListener, adNativeBean);
    }
}

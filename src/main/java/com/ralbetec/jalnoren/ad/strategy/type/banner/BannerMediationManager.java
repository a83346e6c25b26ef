/*
 * Binds BaseMediationManager's hooks to BBAdPlatform's banner calls: load, destroy, close,
 * isLoaded and show each become one platform call with the same AdParam.Banner. Loads report back
 * through a new UnitLoadListener per unit.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.type.UnitLoadListener;

/** One Banner load request: each unit's load goes to its network through BBAdPlatform. */
public class BannerMediationManager extends BaseMediationManager<AdParam.Banner> {
    public BannerMediationManager(Context context) {
        // The class object tells the base class which AdParam type this manager handles.
        super(AdParam.Banner.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        // The base loadAd runs before the network is asked, so its work is done before any
        // UnitLoadListener callback can reach loadListener.
        super.loadAd(context, param, loadListener);
        // The cast holds only for params that are AdParam.Banner; another type throws
        // ClassCastException.
        BBAdPlatform.getInstance().loadBanner(context, (AdParam.Banner) param, new UnitLoadListener(param, loadListener));
    }

    @Override
    public void destroy(Context context, AdParam.Banner param) {
        BBAdPlatform.getInstance().destroyBanner(context, param);
    }

    @Override
    protected void close(Context context, AdParam.Banner param) {
        BBAdPlatform.getInstance().closeBanner(context, param);
    }

    @Override
    protected boolean isLoaded(AdParam.Banner param) {
        // No context is passed in, so the application context from the base class is used.
        return BBAdPlatform.getInstance().isBannerLoaded(mApplicationContext, param);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Banner param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        return BBAdPlatform.getInstance().showBanner(activity, param, baseAdEventListener, adNativeBean);
    }
}

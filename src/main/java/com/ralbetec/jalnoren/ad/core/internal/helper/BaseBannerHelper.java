package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A helper of banners: it keeps the param and listener of the last load; show puts the view in the param's container. */
public abstract class BaseBannerHelper extends BaseHelper {
    protected AdParam.Banner mParam;
    protected IAdListener.BannerListener mListener;

    public BaseBannerHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public abstract boolean show(Activity activity, AdParam.Banner param);

    @Override
    protected void destroyAd() {
    }
}

/*
 * Both switches live in static volatile fields that setEnable and setRate can write from any
 * thread. getMaterialInfoBean reads them on each call. For a sampled show, it copies the unit's
 * ids and the native content's title, description and material URL into a new MaterialInfoBean.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.Random;

/** Collects the material of a share (the server's rate) of the shown ads, when the server enables it. */
public class MaterialHelper {
    private static volatile boolean sEnable;
    private static volatile double sRate;
    private static final Random RANDOM = new Random();

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void setRate(double rate) {
        sRate = rate;
    }

    /** The material of a shown ad, or null when collection is off, the show falls outside the sample or the ad has no native content. */
    public static MaterialInfoBean getMaterialInfoBean(BAdInfo adInfo) {
        // nextDouble lies in [0, 1), so a rate of 0.25 keeps about one show in four, 0 or below
        // keeps none, and 1 or above keeps all. Collection starts off, since sEnable defaults to
        // false.
        if (!sEnable || adInfo == null || RANDOM.nextDouble() >= sRate) {
            return null;
        }
        AdNativeBean adNativeBean = adInfo.getAdNativeBean();
        if (adNativeBean == null || adNativeBean.getContent() == null) {
            return null;
        }
        AdNativeContentBean content = adNativeBean.getContent();
        MaterialInfoBean bean = new MaterialInfoBean();
        // Without a unit, the placement, provider and unit ids stay null.
        if (adInfo.getAdUnit() != null) {
            bean.placementId = adInfo.getAdUnit().getPlacementId();
            bean.adProvider = String.valueOf(adInfo.getAdUnit().getAdProviderType());
            bean.adUnitId = adInfo.getAdUnit().getUnitId();
        }
        bean.adId = adNativeBean.getAdId();
        bean.title = content.getTitle();
        bean.description = content.getDescription();
        bean.materialUrl = content.getMaterialUrl();
        return bean;
    }
}

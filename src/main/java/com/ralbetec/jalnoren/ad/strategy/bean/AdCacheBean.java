/*
 * Holds one cached load result of a placement together with the moment it stops being usable. The
 * constructor fixes that moment from the given lifetime. The cache manager later sets the second
 * price and the priority flag when it ranks entries. isLoaded combines the time check with the
 * helper's own ready state.
 */
package com.ralbetec.jalnoren.ad.strategy.bean;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

import java.util.List;

/** One loaded ad of a placement: the helper that holds it, its param and native items, and until when it may be shown. */
public class AdCacheBean {
    private BaseHelper baseHelper;
    private AdParam.Base param;
    private AdPlacement.AdUnit adUnit;
    private List<AdNativeBean> adObjectList;
    /**
     * Absolute wall-clock millisecond after which the entry counts as expired; it is fixed at
     * construction and never changed.
     */
    private long expireTime;
    /**
     * Price of the runner-up entry, written by the cache manager onto the best-ranked entry; zero
     * until then.
     */
    private float secondPrice;
    /**
     * When true, the entry sorts ahead of every entry without the flag, whatever their prices.
     */
    private boolean highestPriority;

    public AdCacheBean(BaseHelper baseHelper, AdParam.Base param, AdPlacement.AdUnit adUnit, int availableTimeMs, List<AdNativeBean> adObjectList) {
        this.baseHelper = baseHelper;
        this.param = param;
        this.adUnit = adUnit;
        this.adObjectList = adObjectList;
        // A lifetime of 30000 ms set at time T expires once the clock passes T + 30000. A zero or
        // negative lifetime uses Long.MAX_VALUE, so the entry never expires.
        this.expireTime = availableTimeMs > 0 ? System.currentTimeMillis() + availableTimeMs : Long.MAX_VALUE;
    }

    public BaseHelper getBaseHelper() { return baseHelper; }
    public AdParam.Base getParam() { return param; }
    public void setParam(AdParam.Base param) { this.param = param; }
    public AdPlacement.AdUnit getAdUnit() { return adUnit; }
    public List<AdNativeBean> getAdObjectList() { return adObjectList; }
    public void setAdObjectList(List<AdNativeBean> adObjectList) { this.adObjectList = adObjectList; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
    public boolean isHighestPriority() { return highestPriority; }
    public void setHighestPriority(boolean highestPriority) { this.highestPriority = highestPriority; }

    public boolean isExpired() {
        // The test is strictly greater, so at exactly expireTime the entry still counts as valid.
        return System.currentTimeMillis() > expireTime;
    }

    /** Not expired and still held ready by its network's helper. */
    public boolean isLoaded(String placementId) {
        // A null helper counts as not loaded rather than failing.
        return !isExpired() && baseHelper != null && baseHelper.isLoaded();
    }

    @Override
    public String toString() {
        return "AdCacheBean{" + (adUnit != null ? adUnit.getAdProviderType() + "," + adUnit.getUnitId() : "") + "}";
    }
}

/*
 * Carries the unit that served an ad and the native items it produced to the app's callbacks,
 * together with flags for a manual close and a preload. The getters fill gaps. An absent list
 * reads as empty, an unset shown item falls back to the first loaded one, and revenue is read from
 * the unit.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/** What a callback tells about the ad: the unit that filled it and its native items. */
public class BAdInfo {
    private AdPlacement.AdUnit adUnit;
    private List<AdNativeBean> adNativeList;
    private AdNativeBean adNativeBean;
    private boolean manualClose;
    private boolean preLoad;

    public BAdInfo() {
    }

    public BAdInfo(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList) {
        this.adUnit = adUnit;
        this.adNativeList = adNativeList;
    }

    public AdPlacement.AdUnit getAdUnit() { return adUnit; }
    public void setAdUnit(AdPlacement.AdUnit adUnit) { this.adUnit = adUnit; }
    public List<AdNativeBean> getAdNativeList() { return adNativeList; }
    public void setAdNativeList(List<AdNativeBean> adNativeList) { this.adNativeList = adNativeList; }

    /** The native items a load delivered, never null. */
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        // A missing list yields a fresh empty list on each call, so items added to it are lost; a
        // list that was set is returned as the same object.
        return adNativeList == null ? new ArrayList<>() : adNativeList;
    }

    /** The item that was shown, or else the first one loaded. */
    public AdNativeBean getAdNativeBean() {
        if (adNativeBean != null) {
            return adNativeBean;
        }
        // An empty list gives null, just as a missing one does.
        return adNativeList == null || adNativeList.isEmpty() ? null : adNativeList.get(0);
    }

    public void setAdNativeBean(AdNativeBean adNativeBean) { this.adNativeBean = adNativeBean; }
    public boolean isManualClose() { return manualClose; }
    public void setManualClose(boolean manualClose) { this.manualClose = manualClose; }
    /** Whether this load was the automatic preload of the next ad. */
    public boolean isPreLoad() { return preLoad; }
    public void setPreLoad(boolean preLoad) { this.preLoad = preLoad; }

    /** The revenue that the network reported for this show, 0 when none. */
    public float getRevenue() {
        // Without a unit the revenue is 0 rather than a null error.
        return adUnit == null ? 0 : adUnit.getShowRevenue();
    }
}

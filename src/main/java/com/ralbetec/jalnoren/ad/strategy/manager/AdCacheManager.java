/*
 * Process-wide cache of loaded ads, kept as one copy-on-write list per placement-and-scene key.
 * Loads add entries through addCache, and reads rank the entries and prune expired ones. The show
 * path first records the shown entry with saveAdCacheBeanForTrackingInfo, then drops it once its
 * native items run out. A second map keeps each shown entry reachable for tracking after it leaves
 * the cache list.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The loaded ads of each placement and scene, best first: an entry set to the highest priority,
 * then the higher price. The shown entry of each unit stays known for its later tracking.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    /**
     * The key is placementId_scene. The values are copy-on-write lists, so the loops below can
     * remove entries while iterating, because each iterator walks a snapshot.
     */
    private final Map<String, List<AdCacheBean>> mCacheMap = new ConcurrentHashMap<>();
    /**
     * The key is placementId_scene_unitId without the hybrid type, so two hybrid types of one unit
     * share one shown entry. Entries here are overwritten but never removed.
     */
    private final Map<String, AdCacheBean> mShownMap = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    private static String key(String placementId, String scene) {
        return placementId + "_" + scene;
    }

    private List<AdCacheBean> list(String placementId, String scene) {
        List<AdCacheBean> list = mCacheMap.get(key(placementId, scene));
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // putIfAbsent makes two racing callers share one list instead of each keeping its own;
            // the losing caller adopts the winner's list.
            List<AdCacheBean> old = ((ConcurrentHashMap<String, List<AdCacheBean>>) mCacheMap).putIfAbsent(key(placementId, scene), list);
            if (old != null) {
                list = old;
            }
        }
        return list;
    }

    private static boolean sameUnit(AdPlacement.AdUnit adUnit, String unitId, int hybridType) {
        // A unit matches only on an equal unit id and an equal hybrid type; a null unit or a null
        // id never matches.
        return adUnit != null && unitId != null && unitId.equals(adUnit.getUnitId()) && adUnit.getHybridType() == hybridType;
    }

    /** A new load of a unit replaces its older entry. */
    public void addCache(String placementId, String scene, BaseHelper baseHelper, AdParam.Base param, AdPlacement.AdUnit adUnit, int availableTimeMs, List<AdNativeBean> adList) {
        List<AdCacheBean> list = list(placementId, scene);
        for (AdCacheBean bean : list) {
            // Matches the same unit object, or one with the same id and hybrid type, so at most
            // one entry per unit remains after the add.
            if (bean.getAdUnit() == adUnit || (adUnit != null && sameUnit(bean.getAdUnit(), adUnit.getUnitId(), adUnit.getHybridType()))) {
                list.remove(bean);
            }
        }
        // The lifetime counts from now, so a reload restarts the expiry.
        list.add(new AdCacheBean(baseHelper, param, adUnit, availableTimeMs, adList));
    }

    /** All entries, best first; with onlyLoaded, only those still ready to show. The best one learns the second price. */
    public List<AdCacheBean> getAllCacheFromPlacementId(String placementId, boolean onlyLoaded, String scene) {
        List<AdCacheBean> result = new ArrayList<>();
        for (AdCacheBean bean : list(placementId, scene)) {
            // Reading prunes: expired entries leave the stored list even when onlyLoaded is false.
            if (bean.isExpired()) {
                list(placementId, scene).remove(bean);
            } else if (!onlyLoaded || bean.isLoaded(placementId)) {
                result.add(bean);
            }
        }
        // Example: a priority entry at price 1 sorts before plain entries at 5 and 3; among
        // entries of equal priority, the higher price comes first.
        Collections.sort(result, (o1, o2) -> {
            if (o1.isHighestPriority() != o2.isHighestPriority()) {
                return o1.isHighestPriority() ? -1 : 1;
            }
            return Float.compare(price(o2), price(o1));
        });
        if (!result.isEmpty()) {
            // With prices 5, 3 and 2, the best entry gets a second price of 3; a lone entry gets
            // 0.
            result.get(0).setSecondPrice(result.size() > 1 ? price(result.get(1)) : 0);
        }
        return result;
    }

    private static float price(AdCacheBean bean) {
        return bean.getAdUnit() != null ? bean.getAdUnit().getPrice() : 0;
    }

    public AdCacheBean getCacheFromPlacementId(String placementId, boolean onlyLoaded, String scene) {
        List<AdCacheBean> list = getAllCacheFromPlacementId(placementId, onlyLoaded, scene);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The best entry that is ready to show. */
    public AdCacheBean getCache(String placementId, String scene) {
        return getCacheFromPlacementId(placementId, true, scene);
    }

    public AdCacheBean queryCacheIfExist(String placementId, AdPlacement.AdUnit adUnit, String scene) {
        if (adUnit == null) {
            return null;
        }
        // Unlike getCache, this ignores expiry and ready state and returns the first match.
        for (AdCacheBean bean : list(placementId, scene)) {
            if (sameUnit(bean.getAdUnit(), adUnit.getUnitId(), adUnit.getHybridType())) {
                return bean;
            }
        }
        return null;
    }

    public void clearCache(String placementId, String scene) {
        // Clears the list in place; the key stays mapped to the now empty list.
        list(placementId, scene).clear();
    }

    /** Puts the entries of the copyright holder's network first, or back among the others. */
    public void modifyPriority(String placementId, String scene, boolean highest) {
        for (AdCacheBean bean : list(placementId, scene)) {
            if (bean.getAdUnit() != null && bean.getAdUnit().getAdProviderType() == AdProviderType.MANGGUO) {
                bean.setHighestPriority(highest);
            }
        }
    }

    public void removeCacheForce(String placementId, String scene, String unitId, int hybridType) {
        List<AdCacheBean> list = list(placementId, scene);
        for (AdCacheBean bean : list) {
            if (sameUnit(bean.getAdUnit(), unitId, hybridType)) {
                list.remove(bean);
            }
        }
    }

    /** An entry whose native items are all shown, or that had none (a full-screen ad), is used up. */
    public void removeCacheWhenNativeBeanListIsEmpty(String placementId, String scene, String unitId, int hybridType) {
        List<AdCacheBean> list = list(placementId, scene);
        for (AdCacheBean bean : list) {
            // A null list counts as empty, so an entry that never had native items is removed too.
            if (sameUnit(bean.getAdUnit(), unitId, hybridType) && (bean.getAdObjectList() == null || bean.getAdObjectList().isEmpty())) {
                list.remove(bean);
            }
        }
    }

    /** Keeps the shown entry for the unit's tracking and takes the shown native item out of its list. */
    public void saveAdCacheBeanForTrackingInfo(String placementId, String scene, String unitId, int hybridType, AdNativeBean adNativeBean, AdCacheBean adCacheBean) {
        // Stored before the list changes, so tracking still finds the entry after it leaves the
        // cache.
        mShownMap.put(key(placementId, scene) + "_" + unitId, adCacheBean);
        if (adNativeBean != null && adCacheBean.getAdObjectList() != null) {
            // A new list replaces the old one, so a caller still holding the old list keeps seeing
            // the shown item in it.
            List<AdNativeBean> rest = new ArrayList<>(adCacheBean.getAdObjectList());
            rest.remove(adNativeBean);
            adCacheBean.setAdObjectList(rest);
        }
    }

    public AdTrackInfo getTrackingInfo(String placementId, String scene, String unitId) {
        AdCacheBean bean = mShownMap.get(key(placementId, scene) + "_" + unitId);
        if (bean == null) {
            // The fallback matches on unit id only and keeps looping, so when several entries
            // match, the last one in the list wins.
            for (AdCacheBean cacheBean : list(placementId, scene)) {
                if (cacheBean.getAdUnit() != null && unitId != null && unitId.equals(cacheBean.getAdUnit().getUnitId())) {
                    bean = cacheBean;
                }
            }
        }
        return bean != null && bean.getBaseHelper() != null ? bean.getBaseHelper().getTrackingInfo() : null;
    }
}

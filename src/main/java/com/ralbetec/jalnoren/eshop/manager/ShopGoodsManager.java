/*
 * Keeps one shared in-memory copy of the shop page layout and the in-app product details, loads
 * them on demand and answers lookups on them. loadAllData and loadGoodsDataOnly start the
 * requests, record each issued request in loadStates, and updateLoadState settles the single
 * pendingCallback once nothing is loading or something has failed; the requesting flag turns away
 * overlapping loads meanwhile. The local-first methods serve memory or the JSON cache exposed by
 * ShopManager's callback first, then refresh from the network and write the result back. The find
 * methods search inAppProduct's goods list and return null or empty results until a load has
 * filled it.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.network.EshopApiUrls;
import com.ralbetec.jalnoren.eshop.network.ShopApi;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * 商品数据统一管理类
 */
public final class ShopGoodsManager {
    /**
     * Eager singleton; every piece of loading state below belongs to this one instance, so all
     * callers share the same data and the same pending callback.
     */
    public static final ShopGoodsManager instance = new ShopGoodsManager();

    private ShopGoodsManager() {
    }

    /**
     * Null until a page flow stores a response or the local JSON, with product places already
     * marked; reset and clearPageData set it back to null.
     */
    private GoodsPageData pageData;
    private InAppProductBean inAppProduct;
    private final List<GameFreeConfigBean> freeConfigList = new ArrayList<>();

    // 请求状态
    enum LoadState {
        FAIL,
        SUCCESS,
        LOADING
        ;
    }

    /**
     * True from the start of loadAllData or loadGoodsDataOnly until updateLoadState settles the
     * result; while true, further calls to either method return without ever calling their
     * callback.
     */
    private boolean requesting;
    /**
     * Key 0 is the page request and key 1 the goods detail request; only requests actually sent
     * get an entry, so parts already held in memory are not waited for.
     */
    private Map<Integer, LoadState> loadStates = new HashMap<>();
    /**
     * Shared by the coordinated loads and loadPageDataLocalFirst, so whichever method assigns it
     * last is the one that receives the next result.
     */
    private LoadCallback pendingCallback;

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * 给数据中的各种商品标明位置
     *
     * typeCode为0的区域的商品标为“顶部banner”，其余区域的商品标为“区域名_序号”
     */
    private GoodsPageData markProductPlaces(GoodsPageData pageData) {
        // Changes the goods in place and returns the same object, e.g. an area "Hot" with typeCode
        // 2 and three goods yields "Hot_1", "Hot_2", "Hot_3". Any exception stops the marking part
        // way and is swallowed, and a null argument comes back as null.
        try {
            List<GoodsGroupData> areaData = pageData.getAreaData();
            if (areaData != null) {
                for (GoodsGroupData areaDatum : areaData) {
                    String areaName = areaDatum.getAreaName();
                    int typeCode = areaDatum.getTypeCode();
                    List<GoodsData> data = areaDatum.getData();
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            GoodsData goodsData = data.get(i);
                            if (typeCode == 0) {
                                goodsData.setProductPlace("顶部banner");
                            } else {
                                goodsData.setProductPlace(areaName + "_" + (i + 1));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageData;
    }

    /**
     * 通过模块名找到对应的商品详情（只查goodsType为0的商品）
     */
    private @Nullable ProductDetailBean findDetailByModuleId(String moduleName) {
        // Returns the first matching detail whose goodsType is 0; an empty module name never
        // matches, so it gives null.
        if (inAppProduct == null) return null;
        List<ProductDetailBean> detailList =
                inAppProduct.getInAppGoodsInfoList();
        if (detailList == null) return null;
        for (ProductDetailBean productDetailBean : detailList) {
            int goodsType = productDetailBean.getGoodsType();
            if (goodsType == 0) {
                List<String> moduleList = productDetailBean.getModuleIDList();
                if (!TextUtils.isEmpty(moduleName) && moduleList != null && moduleList.contains(moduleName)) {
                    return productDetailBean;
                }
            }
        }
        return null;
    }

    /**
     * 获取该模块名对应的商品详情列表（跳过goodsType为0的商品）
     */
    public List<ProductDetailBean> findDetailsByModuleId(String moduleName) {
        List<ProductDetailBean> detailBeans = new ArrayList<>();
        if (inAppProduct == null) return detailBeans;
        List<ProductDetailBean> detailList =
                inAppProduct.getInAppGoodsInfoList();
        // Callers must handle both results: an empty list when nothing is loaded, but null when
        // the loaded product has no goods list.
        if (detailList == null) return null;
        for (ProductDetailBean productDetailBean : detailList) {
            int goodsType = productDetailBean.getGoodsType();
            if (goodsType == 0) {
                continue;
            }
            List<String> moduleList = productDetailBean.getModuleIDList();
            if (!TextUtils.isEmpty(moduleName) && moduleList != null && moduleList.contains(moduleName)) {
                detailBeans.add(productDetailBean);
            }
        }
        return detailBeans;
    }

    // 重置页面数据和请求状态
    public void reset() {
        // Leaves inAppProduct in place, so the next loadAllData only has to request the page data
        // again.
        pageData = null;
        requesting = false;
        pendingCallback = null;
        loadStates.clear();
    }

    public void updateLoadState(int type, LoadState state) {
        // Ignores keys that were never registered, e.g. requestPageData reporting SUCCESS for
        // cached page data right after loadStates was cleared.
        if (!loadStates.containsKey(type)) {
            return;
        }
        loadStates.put(type, state);
        // A result that arrives after the load was already settled, or from a requestGoodsData
        // call made on its own, only stores its state and drops whatever callback is pending.
        if (!requesting) {
            pendingCallback = null;
            return;
        }
        boolean allSuccess = true;
        // The loop stops at the first LOADING or FAIL it meets, so when one request has failed and
        // the other is still loading, the outcome depends on the map's iteration order.
        for (LoadState value : loadStates.values()) {
            if (value == LoadState.LOADING) {
                // 如果有一个还在请求中，就再等等
                return;
            }
            if (value == LoadState.FAIL) {
                // 只要“有一个”失败直接全部判失败，不等剩下请求回来了
                allSuccess = false;
                break;
            }
        }
        // Cleared before the callback runs, so the callback may start a new load at once.
        requesting = false;
        if (allSuccess) {
            if (pendingCallback != null) pendingCallback.onSuccess();
        } else {
            if (pendingCallback != null) pendingCallback.onFail();
        }
        pendingCallback = null;
    }

    // 加载所有数据，有缓存则直接用
    public void loadAllData(LoadCallback loadCallback) {
        if (requesting) {
            return;
        }
        // Both parts already in memory: answer immediately without touching requesting or
        // loadStates.
        if (isDataReady()) {
            loadCallback.onSuccess();
            return;
        }
        requesting = true;
        pendingCallback = loadCallback;
        // Clears states left by an earlier load so they cannot settle or block this one.
        loadStates.clear();
        requestPageData();
        requestGoodsData(false);
    }

    // 请求商品大页面数据
    private void requestPageData() {
        // Page already in memory; since the key is not registered, this report is ignored and only
        // the goods request is waited for.
        if (pageData != null) {
            updateLoadState(0, LoadState.SUCCESS);
            return;
        }
        loadStates.put(0, LoadState.LOADING);

        // 从服务端加载最新数据
        ShopApi.ShopApiHolder.INSTANCE.getApi().getGoodsPage(EshopApiUrls.getPageDataUrl(), "MatrixInAppGoodsIndex")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(@NotNull BBResponse<GoodsPageData> response) {
                        super.onSuccess(response);
                        // A response without data counts as a failed load even when isSuccess() is
                        // true, while the analytics record below follows isSuccess() alone.
                        LoadState loadState = LoadState.FAIL;
                        if (response.hasData()) {
                            GoodsPageData pageData1 = response.getData();
                            pageData = markProductPlaces(pageData1);
                            loadState = LoadState.SUCCESS;
                            EshopLogUtil.e("requestPageData", JsonUtil.toJson(pageData));
                        }
                        // 商品页面数据接口请求埋点
                        if (response.isSuccess()) {
                            EshopAioManager.recordRequest("成功", "未定义");
                        } else {
                            EshopAioManager.recordRequest("失败", response.getMessage());
                        }
                        updateLoadState(0, loadState);
                    }

                    @Override
                    public void onFail(@NotNull Throwable throwable) {
                        super.onFail(throwable);
                        //商品页面数据接口请求埋点
                        EshopAioManager.recordRequest("失败", throwable.getMessage());
                        updateLoadState(0, LoadState.FAIL);
                    }
                });
    }

    // 请求商品详情
    public void requestGoodsData(boolean useCache) {
        // Details already in memory are never refetched, so useCache only matters for the first
        // fetch.
        if (inAppProduct != null) {
            updateLoadState(1, LoadState.SUCCESS);
            return;
        }
        loadStates.put(1, LoadState.LOADING);
        InAppDataFactory.get().create()
                .getInAppGoods(inAppProductBean -> {
                    if (inAppProductBean != null) {
                        this.inAppProduct = inAppProductBean;
                        updateLoadState(1, LoadState.SUCCESS);
                    } else {
                        updateLoadState(1, LoadState.FAIL);
                    }
                    // Returns null because the callback given to getInAppGoods must return a
                    // value.
                    return null;
                }, useCache);
    }

    /**
     * Order: memory, then the local JSON cache, then the network. The callback fires at most once,
     * at the first source that yields data or when every source has failed.
     */
    public void loadPageDataLocalFirst(LoadCallback callback) {
        EshopLogUtil.e("requestPageDataInGoogle", "begin");
        pendingCallback = callback;
        // With page data in memory nothing is fetched, so the data is not refreshed from the
        // network in this case.
        if (pageData != null) {
            EshopLogUtil.e("requestPageDataInGoogle", "1");
            pendingCallback.onSuccess();
            pendingCallback = null;
            return;
        }
        GoodsPageData localGoodsPage = null;
        try {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            if (shopCallback != null) {
                String shopPageJsonFromLocal = shopCallback.getShopPageJsonFromLocal();
                if (!TextUtils.isEmpty(shopPageJsonFromLocal)) {
                    GoodsPageData pageData = JsonUtil.fromJson(shopPageJsonFromLocal, GoodsPageData.class);
                    localGoodsPage = markProductPlaces(pageData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 如果有缓存，就先取数据用，网络数据回来再更新
        if (localGoodsPage != null && localGoodsPage.getAreaCount() > 0) {
            pageData = localGoodsPage;
            EshopLogUtil.e("requestPageDataInGoogle", "2");
            pendingCallback.onSuccess();
            pendingCallback = null;
        }
        // Offline: report local data if it was found; otherwise pendingCallback is still set and
        // receives onFail.
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (pageData != null) {
                EshopLogUtil.e("requestPageDataInGoogle", "3");
                if (pendingCallback != null) {
                    pendingCallback.onSuccess();
                }
            } else {
                EshopLogUtil.e("requestPageDataInGoogle", "4");
                if (pendingCallback != null) {
                    pendingCallback.onFail();
                }
            }
            pendingCallback = null;
            return;
        }
        // 从服务端加载最新数据
        ShopApi.ShopApiHolder.INSTANCE.getApi().getGoodsPage(EshopApiUrls.getPageDataUrl(), "MatrixInAppGoodsIndex")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<GoodsPageData>>() {
                    @Override
                    public void onSuccess(@NotNull BBResponse<GoodsPageData> response) {
                        super.onSuccess(response);
                        EshopLogUtil.e("requestPageDataInGoogle", "netEnd");
                        // 商品页面数据接口请求埋点
                        if (response.isSuccess()) {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd1");
                            EshopAioManager.recordRequest("成功", "未定义");
                        } else {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd2");
                            EshopAioManager.recordRequest("失败", response.getMessage());
                        }
                        if (response.hasData()) {
                            GoodsPageData pageData1 = response.getData();
                            // Replaces any local data in memory and saves the new JSON so the next
                            // cold start can serve it first.
                            pageData = markProductPlaces(pageData1);
                            //写入缓存
                            ShopManager shopManager = ShopManager.INSTANCE;
                            if (shopManager.getCallback() != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "netEnd3");
                                shopManager.getCallback().setShopPageJsonToLocal(JsonUtil.toJson(pageData));
                            }
                        }
                        // pageData may still hold the local copy here, so a data-less response
                        // still counts as success when something was loaded before.
                        if (pageData != null) {
                            EshopLogUtil.e("requestPageDataInGoogle", "netEnd4");
                            if (pendingCallback != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "5");
                                pendingCallback.onSuccess();
                            }
                        } else {
                            if (pendingCallback != null) {
                                EshopLogUtil.e("requestPageDataInGoogle", "6");
                                pendingCallback.onFail();
                            }
                        }
                        pendingCallback = null;
                    }

                    @Override
                    public void onFail(@NotNull Throwable throwable) {
                        super.onFail(throwable);
                        //商品页面数据接口请求埋点
                        EshopAioManager.recordRequest("失败", throwable.getMessage());
                        // A network failure is still reported as success when local or earlier
                        // data is in memory.
                        if (pageData != null) {
                            if (pendingCallback != null) {
                                pendingCallback.onSuccess();
                            }
                        } else {
                            if (pendingCallback != null) {
                                pendingCallback.onFail();
                            }
                        }
                        pendingCallback = null;
                    }
                });
    }


    /**
     * local first的方式请求数据：先用内存中的数据，再用外部本地缓存，然后从网络更新
     */
    public void loadGoodsDataLocalFirst(@Nullable LoadCallback callback) {

        // A one-element array lets the goods-loaded lambda clear the callback after firing it, and
        // keeps this flow apart from the shared pendingCallback field.
        final LoadCallback[] pendingCallback = {callback};
        EshopLogUtil.e("requestGoodsDataInGoogle", "begin");
        // No return here: the callback is answered from memory and then cleared, and the method
        // still goes on to refresh from the local cache and the network.
        if (inAppProduct != null) {
            if (pendingCallback[0] != null) {
                pendingCallback[0].onSuccess();
                EshopLogUtil.e("requestGoodsDataInGoogle", "1");
                pendingCallback[0] = null;
            }
        }
        InAppProductBean localDetail = null;
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        // Without a ShopCallback nothing more happens: no cache read, no request, and the callback
        // is never called if memory was empty.
        if (shopCallback != null) {
            try {
                String shopDetailJsonFromLocal = shopCallback.getShopDetailJsonFromLocal();
                if (!TextUtils.isEmpty(shopDetailJsonFromLocal)) {
                    localDetail = JsonUtil.fromJson(shopDetailJsonFromLocal, InAppProductBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Local data only fills an empty memory slot and never overwrites details already
            // loaded.
            if (localDetail != null && inAppProduct == null) {
                inAppProduct = localDetail;
            }
            if (!NetworkUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.eshop_retry_net);
                if (inAppProduct != null) {
                    if (pendingCallback[0] != null) {
                        EshopLogUtil.e("requestGoodsDataInGoogle", "2");
                        pendingCallback[0].onSuccess();
                        pendingCallback[0] = null;
                    }
                } else {
                    if (pendingCallback[0] != null) {
                        EshopLogUtil.e("requestGoodsDataInGoogle", "3");
                        pendingCallback[0].onFail();
                        pendingCallback[0] = null;
                    }
                }
                return;
            }
            // Requests with useCache false so the answer comes fresh from getInAppGoods rather
            // than from its cache.
            InAppDataFactory.get().create().getInAppGoods(inAppProductBean -> {
                return onGoodsLoaded(shopCallback, pendingCallback, inAppProductBean);
            }, false);
        }
    }

    /**
     * Stores new details and writes their JSON through setShopDetailJsonFromLocal; the callback
     * gets onSuccess or onFail only if it was not already answered from memory. Returns null for
     * the same reason as the lambda in requestGoodsData.
     */
    private Void onGoodsLoaded(ShopCallback shopCallback, LoadCallback[] pendingCallback, InAppProductBean inAppProductBean) {
        if (inAppProductBean != null) {
            this.inAppProduct = inAppProductBean;
            shopCallback.setShopDetailJsonFromLocal(JsonUtil.toJson(inAppProduct));
            if (pendingCallback[0] != null) {
                EshopLogUtil.e("requestGoodsDataInGoogle", "4");
                pendingCallback[0].onSuccess();
            }
            pendingCallback[0] = null;
        } else {
            if (pendingCallback[0] != null) {
                EshopLogUtil.e("requestGoodsDataInGoogle", "5");
                pendingCallback[0].onFail();
                pendingCallback[0] = null;
            }
        }
        return null;
    }

    //只加载商品详情数据
    public void loadGoodsDataOnly(LoadCallback loadCallback) {
        // Same guard and bookkeeping as loadAllData, but only key 1 is registered, so the page
        // data is neither needed nor requested.
        if (requesting) {
            return;
        }
        if (inAppProduct != null) {
            loadCallback.onSuccess();
            return;
        }
        requesting = true;
        pendingCallback = loadCallback;
        loadStates.clear();
        requestGoodsData(false);
    }

    public boolean isDataReady() {
        // True only when both parts are in memory; loadAllData relies on it to skip all requests.
        return pageData != null && inAppProduct != null;
    }

    // 先按商品id查找，找不到再按模块名查找
    public ProductDetailBean findDetailByIdOrModule(String moduleId, String goodsId) {
        // The goods ID is tried first because the module fallback only matches details whose
        // goodsType is 0.
        ProductDetailBean result = findDetailByGoodsId(goodsId);
        if (result == null) {
            result = findDetailByModuleId(moduleId);
        }
        return result;
    }

    public @Nullable
    GoodsPageData getPageData() {
        return pageData;
    }

    public @Nullable
    InAppProductBean getInAppProduct() {
        return inAppProduct;
    }

    public List<ProductDetailBean> findAllDetailsByModuleId(String moduleId) {
        // Unlike the two module lookups above, no goodsType filter is applied; returns null if
        // nothing is loaded or the goods list is missing.
        if (inAppProduct == null) {
            return null;
        }
        List<ProductDetailBean> goodsIdList = new ArrayList<>();
        List<ProductDetailBean> detailList = inAppProduct.getInAppGoodsInfoList();
        if (detailList == null) {
            return null;
        }
        for (ProductDetailBean detail : detailList) {
            List<String> moduleIdList = detail.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && moduleIdList != null && moduleIdList.contains(moduleId)) {
                goodsIdList.add(detail);
            }
        }
        return goodsIdList;
    }

    public String getGoodsNameByProductId(String productID) {
        String result = "";
        if (inAppProduct == null) {
            EshopLogUtil.e("goodsData ==null");
            return result;
        }
        List<ProductDetailBean> detailList = inAppProduct.getInAppGoodsInfoList();
        if (detailList == null || detailList.isEmpty()) {
            EshopLogUtil.e("detailList ==null");
            return result;
        }
        for (ProductDetailBean detail : detailList) {
            // TextUtils.equals treats two nulls as equal, so a null productID matches the first
            // detail whose product ID is null.
            if (TextUtils.equals(detail.getInAppProductID(), productID)) {
                EshopLogUtil.e(detail.getGoodsName());
                return detail.getGoodsName();
            }
        }
        return "";
    }

    /**
     * 通过商品id找到对应的商品详情
     * 商品ID <--> 详情里的商品ID
     */
    public @Nullable
    ProductDetailBean findDetailByGoodsId(String goodsId) {
        if (inAppProduct == null) return null;
        List<ProductDetailBean> inAppGoodsInfoList = inAppProduct.getInAppGoodsInfoList();
        if (inAppGoodsInfoList == null) return null;
        for (ProductDetailBean productDetailBean : inAppGoodsInfoList) {
            int goodsID = productDetailBean.getGoodsID();
            // Compares the numeric ID as text, e.g. goodsId "42" matches ID 42 but "042" does not,
            // and a null goodsId matches nothing.
            if (TextUtils.equals(String.valueOf(goodsID), goodsId)) {
                return productDetailBean;
            }
        }
        return null;
    }

    public void clearPageData() {
        // Only drops the page data; requesting, loadStates and any pending callback are left as
        // they are.
        this.pageData = null;
    }

}

/*
 * Fetches the in-app product list from the shop API and caches it in this singleton for ten
 * minutes. getInAppGoods answers from the cache or requests fresh data on the IO scheduler. The
 * result reaches the callback on the main thread, and a failed request delivers null.
 */
package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.network.EshopApiUrls;
import com.ralbetec.jalnoren.eshop.network.ShopApi;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Description：内购商品拉取
 */
public class InAppDataRepository implements InAppDataSource {

    private static final String TAG = "InAppDataRepository";
    private static volatile InAppDataRepository instance;

    /**
     * Ten minutes in milliseconds: 600000.
     */
    private static final long CACHE_TIME = 10 * 60 * 1000;
    /**
     * -1 means nothing has loaded yet, which makes the age check below exceed CACHE_TIME.
     */
    private long lastSuccessTime = -1;
    private InAppProductBean dataSet;

    public static InAppDataRepository get() {
        if (instance == null) {
            synchronized (InAppDataRepository.class) {
                if (instance == null) {
                    instance = new InAppDataRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public void getInAppGoods(final Function1<InAppProductBean, Void> fun, boolean refresh) {

        // Refetches when the cache is at least ten minutes old, empty, or a refresh is forced. For
        // example, data loaded at 12:00 is reused at 12:05 but fetched again at 12:10.
        if ((System.currentTimeMillis() - lastSuccessTime) >= CACHE_TIME || dataSet == null || refresh) {

            ShopApi.ShopApiHolder.INSTANCE.getApi()
                    .getInAppProducts(EshopApiUrls.getInAppGoodsUrl(), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BBResponseObserver<BBResponse<InAppProductBean>>() {
                        @Override
                        public void onSuccess(@NotNull BBResponse<InAppProductBean> response) {
                            EshopLogUtil.e(TAG, JsonUtil.toJson(response));
                            super.onSuccess(response);
                            if (response.isSuccess()) {
                                // A successful response with null data clears the cache but keeps
                                // the old timestamp, so the next call refetches because dataSet is
                                // null.
                                dataSet = response.getData();
                                if (dataSet != null) {
                                    lastSuccessTime = System.currentTimeMillis();
                                }
                            }
                            // If the response is not a success, the previously cached data,
                            // possibly null, is delivered.
                            fun.invoke(dataSet);
                        }

                        @Override
                        public void onFail(@NotNull Throwable e) {
                            super.onFail(e);
                            // The cache stays as it was, but this caller gets null.
                            fun.invoke(null);
                        }
                    });
        } else {
            EshopLogUtil.e(TAG, "有缓存数据，且数据在缓存时间内");
            fun.invoke(dataSet);
        }
    }
}

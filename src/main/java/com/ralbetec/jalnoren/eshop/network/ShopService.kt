/*
 * Declares two Retrofit GET calls whose full address is passed in on each call, and a Builder that
 * hands out one shared implementation. Each call emits the raw HTTP Response wrapping a
 * BBResponse, so callers can check status before reading the payload.
 */
package com.ralbetec.jalnoren.eshop.network

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData
import com.ralbetec.jalnoren.network.BBNetwork
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ShopService {
    /**
     * 获取配置信息
     */
    @GET
    fun getPageData(@Url url: String, @Query("RouteCode") routeCode: String): Observable<Response<BBResponse<GoodsPageData>>>

    /**
     * 获取商品的详细资料
     */
    @GET
    fun getGoodsDetail(@Url url: String, @Query("ReturnWhitespaceIfEmpty") empty: Boolean):
            Observable<Response<BBResponse<InAppProductBean>>>

    object Builder {
        private var instance: ShopService? = null

        // Double-checked locking: the outer null test skips the lock once an instance exists, and
        // the inner test stops two threads that both passed the outer test from each creating one.
        fun get(): ShopService {
            if (null == instance) {
                synchronized(ShopService::class.java) {
                    if (null == instance) {
                        instance = BBNetwork.getInstance().create(ShopService::class.java)
                    }
                }
            }
            // The block above has assigned instance if it was null, so the assertion holds here.
            return instance!!
        }
    }
}

/*
 * Declares the Retrofit GET endpoints for the shop, each taking a full request URL plus one query
 * parameter and returning an RxJava Observable of the wrapped response. ShopApiHolder lazily
 * builds a single implementation from NetworkHelper's Retrofit instance.
 */
package com.ralbetec.jalnoren.eshop.network

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData
import com.ralbetec.jalnoren.network.NetworkHelper
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ShopApi {

    object ShopApiHolder {
        private var api: ShopApi? = null
        /**
         * The lock is taken only while api is still null, and the second null check inside it
         * stops two threads from each creating an implementation.
         */
        fun getApi(): ShopApi =
            api ?: synchronized(ShopApi::class.java) {
                api ?: NetworkHelper.getRetrofit().create(ShopApi::class.java).apply {
                    api = this
                }
            }
    }

    @GET
    fun getInAppProducts(
        @Url url: String,
        @Query("ReturnWhitespaceIfEmpty") empty: Boolean
    ): Observable<Response<BBResponse<InAppProductBean>>>

    @GET
    fun getGoodsPage(
        @Url url: String,
        @Query("RouteCode") routeCode: String
    ): Observable<Response<BBResponse<GoodsPageData>>>
}

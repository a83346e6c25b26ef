/*
 * Retrofit interface for the SKU-detail request, which POSTs to a full URL given on each call. It
 * returns an RxJava Observable of the wrapped response, and ServiceHolder builds one shared
 * instance through NetworkManager.
 */
package com.jalnoren.plugin.gamepay.api

import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

interface PurchaseService {

    @POST
    fun getSkuDetailByMiddleGround(@Url url: String): Observable<Response<BBResponse<GetInAppGoodsBean>>>

    object ServiceHolder {
        //创建网络请求服务
        val service: PurchaseService =
            NetworkManager.create(PurchaseService::class.java)
    }
}

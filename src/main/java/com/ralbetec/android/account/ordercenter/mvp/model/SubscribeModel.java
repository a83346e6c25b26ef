/*
 * Sends subscription query and cancel requests. Both methods post {"PackageID": packageId} to a
 * VipApi path placed after the string from getUserToken(), using the Retrofit interface
 * SubscribeApi. unsubscribe returns a raw ApiResponse, so its caller gets no typed payload.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SubscribeModel extends AccountInfoProvider {
    /**
     * One Retrofit proxy per model instance, built at construction.
     */
    private SubscribeApi api = NetworkHelper.getInstance().create(SubscribeApi.class);

    public Observable<ApiResponse<OrderStatusBean>> querySubscribeOrder(int packageId) {
        JsonObject params = new JsonObject();
        params.addProperty("PackageID", packageId);
        String url = getUserToken() + "VipApi/SubscribeQuery";
        return api.searchSubscribeOrder(url, params);
    }

    /**
     * Sends the same body as querySubscribeOrder to a different path; the key is PackageID with a
     * capital P, unlike the lowercase keys in AppOrderModel.
     */
    public Observable<ApiResponse> unsubscribe(int packageId) {
        JsonObject params = new JsonObject();
        params.addProperty("PackageID", packageId);
        String url = getUserToken() + "VipApi/UnSubscribe";
        return api.unSubscribe(url, params);
    }

    public interface SubscribeApi {

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderStatusBean>> searchSubscribeOrder(@Url String url, @Body JsonObject params);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse> unSubscribe(@Url String url, @Body JsonObject params);
    }
}

/*
 * Wraps the gold endpoints: reading gold info, loading packages with pay channels, creating a
 * package order, paying a gold order and querying an order's status. Each URL is the inherited
 * getUserToken() value followed by a GoldApi path, passed via @Url. POST bodies are fresh Gson
 * JsonObjects. Methods return the Retrofit Observable as is, so the caller subscribes and handles
 * errors.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.GoldInfo;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class GoldModel extends AccountInfoProvider {
    /**
     * Retrofit proxy built at construction and used by every public method.
     */
    private GoldApi api = NetworkHelper.getRetrofit().create(GoldApi.class);

    public Observable<ApiResponse<GoldInfo>> getGoldInfo2() {
        return api.getGoldInfo(getUserToken() + "GoldApi/GoldInfo");
    }

    public Observable<ApiResponse<OrderBean>> createPackageOrder2(long packageId, int channelId) {
        JsonObject jsonObject = new JsonObject();
        // packageId is a long here, so it is written as a JSON number that may exceed int range,
        // for example 3000000000.
        jsonObject.addProperty("packageID", packageId);
        jsonObject.addProperty("channelID", channelId);
        return api.createPackageOrder(getUserToken() + "GoldApi/CreatePackageOrder", jsonObject);
    }

    public Observable<ApiResponse<OrderStatusBean>> queryGoldOrderStatus(String tradeNo, String goldPayToken) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tradeNo", tradeNo);
        // The goldPayToken argument is sent under the key merchantNo, alongside tradeNo.
        jsonObject.addProperty("merchantNo", goldPayToken);
        return api.getGoldOrderStatus(getUserToken() + "GoldApi/SearchOrder", jsonObject);
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getGoldPackageAndPayChannel2() {
        return api.getGoldPackageAndPayChannel(getUserToken() + "GoldApi/GetPackageAndPayChannel");
    }

    public Observable<ApiResponse<OrderBean>> payGoldOrder2(String packageId) {
        JsonObject jsonObject = new JsonObject();
        // The packageId argument is sent as a string under the key Sign, and it is the body's only
        // field.
        jsonObject.addProperty("Sign", packageId);
        return api.payGoldOrder(getUserToken() + "GoldApi/PayGoldOrder", jsonObject);
    }

    /**
     * Every endpoint has the same dynamic-header annotation; the GETs carry no body, and the POSTs
     * carry the JsonObject built by the calling method.
     */
    public interface GoldApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<GoldInfo>> getGoldInfo(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<PayChannelBean>> getPayChannelList(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> createPackageOrder(@Url String url, @Body JsonObject json);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderStatusBean>> getGoldOrderStatus(@Url String url, @Body JsonObject json);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> getGoldPackageAndPayChannel(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> payGoldOrder(@Url String url, @Body JsonObject json);
    }
}

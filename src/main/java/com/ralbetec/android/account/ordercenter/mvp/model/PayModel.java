/*
 * Covers the general pay endpoints: listing pay channels, listing the user's pay ids, creating an
 * order and querying its status by trade number. URLs are the inherited getUserName() value
 * followed by a Pay path, passed via @Url. Each method hands back the Retrofit Observable
 * untouched. Only createPayOrder and queryOrderStatus send a body.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PayModel extends AccountInfoProvider {
    /**
     * Retrofit proxy created with the model and used by all four methods.
     */
    private PayApi api = NetworkHelper.getRetrofit().create(PayApi.class);

    public Observable<ApiResponse<PayChannelBean>> getPayChannels() {
        return api.getPayChannelList(getUserName() + "Pay/GetPayChannelList");
    }

    public Observable<ApiResponse<UserMediaPayServerListBean>> getMyPayIdList() {
        return api.getUserPayList(getUserName() + "Pay/GetMyPayIDList");
    }

    public Observable<ApiResponse<OrderBean>> createPayOrder(int orderType, int objectID, int priceId, int packageType, int payChannelID, int objectSource) {
        JsonObject jsonObject = new JsonObject();
        // Some keys differ from their parameter names: packageType goes out as useVipPrice and
        // payChannelID as channelID.
        jsonObject.addProperty("orderType", orderType);
        jsonObject.addProperty("objectID", objectID);
        jsonObject.addProperty("priceID", priceId);
        jsonObject.addProperty("useVipPrice", packageType);
        jsonObject.addProperty("channelID", payChannelID);
        // objectSource is sent only when positive; for example, objectSource 0 leaves the body
        // with five fields instead of six.
        if (objectSource > 0) {
            jsonObject.addProperty("objectSource", objectSource);
        }
        return api.createOrder(getUserName() + "Pay/CreateOrder", jsonObject);
    }

    public Observable<ApiResponse<OrderStatusBean>> queryOrderStatus(String tradeNo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tradeNo", tradeNo);
        return api.getOrderStatus(getUserName() + "Pay/GetOrderStatus", jsonObject);
    }

    /**
     * All four endpoints share one dynamic-header annotation; the two GETs send no body.
     */
    public interface PayApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<PayChannelBean>> getPayChannelList(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<UserMediaPayServerListBean>> getUserPayList(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> createOrder(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderStatusBean>> getOrderStatus(@Url String url, @Body JsonObject body);
    }
}

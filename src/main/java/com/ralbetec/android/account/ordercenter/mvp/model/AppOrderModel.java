/*
 * Builds the app order requests. Each public method puts the string from getUserName() in front of
 * a fixed path, fills a Gson JsonObject body where one is needed, and hands both to the Retrofit
 * interface AppOrderApi. The Observable it gets back is returned unchanged. The model holds no
 * state besides the api proxy, so its calls can be made in any order, and no request goes out
 * until the returned Observable is subscribed.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class AppOrderModel extends AccountInfoProvider {
    /**
     * Created once per model instance, at construction, from the object
     * NetworkHelper.getInstance() returns.
     */
    private AppOrderApi api = NetworkHelper.getInstance().create(AppOrderApi.class);

    public Observable<ApiResponse<PayChannelBean>> getPayChannelList2() {
        String url = getUserName() + "v1/user/GetPayChannel";
        return api.getPayChannelList(url);
    }

    public Observable<ApiResponse<OrderStatusBean>> queryOrder(String tradeNo) {
        JsonObject params = new JsonObject();
        params.addProperty("tradeNo", tradeNo);
        String url = getUserName() + "v1/user/SearchOrder";
        return api.searchOrder(url, params);
    }

    /**
     * Argument names and body keys differ: commodityID is sent as packageID, and packageID is sent
     * as stageID. For example, (12, 3, 0) posts {"packageID":12,"channelID":3}, while (12, 3, 5)
     * also adds "stageID":5.
     */
    public Observable<ApiResponse<OrderBean>> createAppOrder3(int commodityID, int channelID, int packageID) {
        JsonObject params = new JsonObject();
        params.addProperty("packageID", commodityID);
        params.addProperty("channelID", channelID);
        // A zero or negative packageID leaves stageID out of the body entirely, so no stage value
        // is sent at all.
        if (packageID > 0)
            params.addProperty("stageID", packageID);
        String url = getUserName() + "v1/user/CreateAppOrder";
        return api.createAppOrder(url, params);
    }

    public interface AppOrderApi {

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<PayChannelBean>> getPayChannelList(@Url String url);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<OrderBean>> createAppOrder(@Url String url, @Body JsonObject params);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<OrderStatusBean>> searchOrder(@Url String url, @Body JsonObject params);
    }

}

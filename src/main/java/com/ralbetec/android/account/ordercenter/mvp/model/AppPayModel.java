/*
 * Builds the URLs and request bodies for fetching pay channels, creating app and course orders,
 * and searching an order by trade number, then delegates each call to a Retrofit-generated
 * AppPayApi. Every URL is the string returned by the inherited getUserName() followed by a fixed
 * path. That URL is passed through @Url, so the endpoint is chosen per call. POST bodies are Gson
 * JsonObjects built fresh on each call. Each method returns the Observable from the API unchanged,
 * leaving subscription and threading to the caller.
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

public class AppPayModel extends AccountInfoProvider {
    /**
     * Retrofit proxy built when the model is constructed; every method below calls through it.
     */
    private AppPayApi api = NetworkHelper.getRetrofit().create(AppPayApi.class);

    public Observable<ApiResponse<PayChannelBean>> getPayChannels() {
        return api.getPayChannelList(getUserName() + "user/GetPayChannel");
    }

    public Observable<ApiResponse<OrderBean>> createAppOrder2(int packageId, int channelId, int phaseId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("packageID", packageId);
        jsonObject.addProperty("channelID", channelId);
        // stageID is sent only for a positive phaseId; with phaseId 0 the body holds just
        // packageID and channelID.
        if (phaseId > 0) {
            jsonObject.addProperty("stageID", phaseId);
        }
        return api.createAppOrder(getUserName() + "user/CreateAppOrder", jsonObject);
    }

    /**
     * @param priceId       价格ID
     * @param packageId     课程包ID
     * @param channelId     支付渠道ID
     * @param phaseId       期别ID，大于0时才上传
     * @param userVoucherId 代金券ID
     * @param isNativePay   是否原生支付
     */
    public Observable<ApiResponse<OrderBean>> createCourseOrder2(int priceId, int packageId, int channelId, int phaseId, String userVoucherId, int isNativePay) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("priceID", priceId);
        jsonObject.addProperty("packageID", packageId);
        jsonObject.addProperty("channelID", channelId);
        // userVoucherID and isNativePay are always sent, while stageID follows the same
        // positive-only rule as in createAppOrder2.
        jsonObject.addProperty("userVoucherID", userVoucherId);
        jsonObject.addProperty("isNativePay", isNativePay);
        if (phaseId > 0) {
            jsonObject.addProperty("stageID", phaseId);
        }
        return api.createCourseOrder(getUserName() + "user/CreateCourseOrder", jsonObject);
    }

    public Observable<ApiResponse<OrderStatusBean>> searchOrder2(String tradNo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tradeNo", tradNo);
        return api.searchOrder(getUserName() + "user/SearchOrder", jsonObject);
    }


    /**
     * Every endpoint carries the same dynamic-header annotation; the GET has no body, while the
     * POSTs send the JsonObject built by the calling method.
     */
    public interface AppPayApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<PayChannelBean>> getPayChannelList(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> createAppOrder(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> createCourseOrder(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderStatusBean>> searchOrder(@Url String url, @Body JsonObject body);
    }
}

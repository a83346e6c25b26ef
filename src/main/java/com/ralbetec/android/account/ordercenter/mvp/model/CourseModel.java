/*
 * Issues course-center requests: creating a course order, searching one by trade number, listing
 * course pay channels and checking whether a package was already bought. Each method builds a Gson
 * body where needed and joins the inherited getUserName() value with a CourseCenter path to form
 * the @Url. It then returns the Observable from the Retrofit-generated CourseApi unchanged.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage;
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

public class CourseModel extends AccountInfoProvider {
    /**
     * Retrofit proxy created with the model; all four public methods call through it.
     */
    private CourseApi api = NetworkHelper.getRetrofit().create(CourseApi.class);

    public Observable<ApiResponse<OrderBean>> createCourseOrder(int packageId, int channelId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("packageID", packageId);
        jsonObject.addProperty("channelID", channelId);
        return api.createOrder(getUserName() + "CourseCenter/CreateOrder", jsonObject);
    }

    public Observable<ApiResponse<OrderStatusBean>> searchCourseOrder2(String tradNo) {
        JsonObject jsonObject = new JsonObject();
        // The key is TradeNo with a capital T; body keys go out exactly as spelled, so changing
        // the spelling changes the request.
        jsonObject.addProperty("TradeNo", tradNo);
        return api.searchCourseOrder(getUserName() + "CourseCenter/SearchOrder", jsonObject);
    }

    public Observable<ApiResponse<PayChannelBean>> getCoursePayChannels() {
        return api.getCoursePayChannelList(getUserName() + "CourseCenter/GetPayChannelData");
    }

    public Observable<ApiResponse<HaveBuyCoursePackage>> queryHaveBuyCoursePackage(String packageId) {
        JsonObject jsonObject = new JsonObject();
        // packageId arrives as a String and is written as a JSON string, whereas createCourseOrder
        // writes packageID as a JSON number.
        jsonObject.addProperty("packageID", packageId);
        return api.haveBuyCoursePackage(getUserName() + "CourseCenter/HaveBuyCoursePackage", jsonObject);
    }

    /**
     * All endpoints share one dynamic-header annotation; the pay-channel GET takes no body.
     */
    public interface CourseApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<PayChannelBean>> getCoursePayChannelList(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderStatusBean>> searchCourseOrder(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> createOrder(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<HaveBuyCoursePackage>> haveBuyCoursePackage(@Url String url, @Body JsonObject body);
    }
}

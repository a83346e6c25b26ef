/*
 * Creates in-app goods orders and fetches the in-app goods list through a Retrofit-generated
 * InAppApi. Each @Url is the inherited getUserToken() value followed by an InAppApi path.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class InAppModel extends AccountInfoProvider {
    /**
     * Proxy built when the model is constructed.
     */
    private InAppApi api = NetworkHelper.getRetrofit().create(InAppApi.class);

    public Observable<ApiResponse<OrderBean>> createInAppOrder(int goodsId, int channelId, String nativeChannelId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("GoodsID", goodsId);
        jsonObject.addProperty("ChannelID", channelId);
        // Keys are capitalized (GoodsID, ChannelID, NativeChannelID); nativeChannelId is sent as a
        // string, while the two ids are numbers.
        jsonObject.addProperty("NativeChannelID", nativeChannelId);
        return api.createInAppPurchaseOrder(getUserToken() + "InAppApi/CreateInAppGoodsOrder", jsonObject);
    }

    public Observable<ApiResponse<InAppGoodsListBean>> getInAppGoods2() {
        return api.getInAppGoods(getUserToken() + "InAppApi/GetInAppGoods");
    }

    public interface InAppApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderBean>> createInAppPurchaseOrder(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<InAppGoodsListBean>> getInAppGoods(@Url String url);
    }
}

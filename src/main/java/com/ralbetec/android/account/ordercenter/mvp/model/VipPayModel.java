/*
 * Handles payment-side requests. Each public method puts the string from getUserId() in front of a
 * PayClient path and sends the request through VipPayApi, mostly as a POST with a Gson body. Three
 * channel lookups share one interface method, getVipPayChannel, and differ only in path, so
 * PayChannelBean has to fit all three replies. queryUnionScanResult is the one GET; it passes the
 * trade number as a query parameter instead of a body.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class VipPayModel extends AccountInfoProvider {
    /**
     * Created once per model instance, at construction, from NetworkHelper.getInstance().
     */
    private VipPayApi api = NetworkHelper.getInstance().create(VipPayApi.class);

    /**
     * Uses the lowercase tradeNo key, unlike the TradeNo key that createInAppReceiptData2 sends in
     * this class.
     */
    public Observable<ApiResponse<OrderStatusBean>> searchVipOrder2(String tradeNo) {
        JsonObject params = new JsonObject();
        params.addProperty("tradeNo", tradeNo);
        String url = getUserId() + "PayClient/SearchOrder";
        return api.searchVipOrder(url, params);
    }

    /**
     * Parameter names and body keys are shifted: subscribeGroupID is sent as commodityID, vipId as
     * subscribeGroupID, and i as isLoadProduct. For example, (4, 9, 1) posts
     * {"commodityID":4,"subscribeGroupID":9,"isLoadProduct":1}.
     */
    public Observable<ApiResponse<AccountProductContractList>> getAccountProductContract2(int subscribeGroupID, int vipId,
                                                                                  int i) {
        JsonObject params = new JsonObject();
        params.addProperty("commodityID", subscribeGroupID);
        params.addProperty("subscribeGroupID", vipId);
        params.addProperty("isLoadProduct", i);
        String url = getUserId() + "PayClient/GetAccountProductContract";
        return api.getAccountProductContract(url, params);
    }

    /**
     * Returns a raw ApiResponse, so no payload type is parsed from the reply.
     */
    public Observable<ApiResponse> unsignContract(String contractCode) {
        JsonObject params = new JsonObject();
        params.addProperty("ContractCode", contractCode);
        String url = getUserId() + "PayClient/SubscribeContractUnsign";
        return api.subscribeContractUnSign(url, params);
    }

    /**
     * Same body shape and interface method as getPayChannels and getAppPayChannels; only the path
     * segment differs.
     */
    public Observable<ApiResponse<PayChannelBean>> getMatrixPayChannels(int id) {
        JsonObject params = new JsonObject();
        params.addProperty("commodityID", id);
        String url = getUserId() + "PayClient/GetMatrixPayChannelList";
        return api.getVipPayChannel(url, params);
    }

    public Observable<ApiResponse<PayChannelBean>> getPayChannels(int id) {
        JsonObject params = new JsonObject();
        params.addProperty("commodityID", id);
        String url = getUserId() + "PayClient/GetPayChannelList";
        return api.getVipPayChannel(url, params);
    }

    public Observable<ApiResponse<PayChannelBean>> getAppPayChannels(int id) {
        JsonObject params = new JsonObject();
        params.addProperty("commodityID", id);
        String url = getUserId() + "PayClient/AppGetPayChannelList";
        return api.getVipPayChannel(url, params);
    }

    /**
     * With tradeNo "T1" the request is a GET to the prefixed path with ?TradeNo=T1 appended;
     * Retrofit URL-encodes the value.
     */
    public Observable<ApiResponse<Object>> queryUnionScanResult(String tradeNo) {
        String url = getUserId() + "PayClient/UnionScanResult";
        return api.getUnionScanResult(url, tradeNo);
    }

    /**
     * Posts all eight arguments under capitalised keys, with productID sent as Product_ID. The
     * reply payload is left as an untyped Object.
     */
    public Observable<ApiResponse<Object>> createInAppReceiptData2(String tradeNo, String merchantNO,
                                                           String receiptData, String packageName, String productID,
                                                           int productType, String sign, int channelID) {
        JsonObject params = new JsonObject();
        params.addProperty("TradeNo", tradeNo);
        params.addProperty("MerchantNo", merchantNO);
        params.addProperty("ReceiptData", receiptData);
        params.addProperty("PackageName", packageName);
        params.addProperty("Product_ID", productID);
        params.addProperty("ProductType", productType);
        params.addProperty("Sign", sign);
        params.addProperty("ChannelID", channelID);
        String url = getUserId() + "PayClient/CreateInAppReceiptData";
        return api.createInAppReceiptData(url, params);
    }

    public interface VipPayApi {

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<OrderStatusBean>> searchVipOrder(@Url String url, @Body JsonObject params);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<AccountProductContractList>> getAccountProductContract(@Url String url,
                                                                              @Body JsonObject params);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse> subscribeContractUnSign(@Url String url, @Body JsonObject params);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<PayChannelBean>> getVipPayChannel(@Url String url, @Body JsonObject params);

        /**
         * The parameter named state carries the TradeNo query value.
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<Object>> getUnionScanResult(@Url String url, @Query("TradeNo") String state);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<Object>> createInAppReceiptData(@Url String url, @Body JsonObject params);
    }

}

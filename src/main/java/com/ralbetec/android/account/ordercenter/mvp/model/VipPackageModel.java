/*
 * Wraps the VIP package endpoints. Each public method builds a URL by putting the string from
 * getUserToken() in front of a VipApi path, optionally builds a Gson body, and returns the
 * Observable from the matching VipPackageApi method. Lookup calls return package, pay channel or
 * order list beans. The create calls return an OrderBean, and searchVipOrder3 returns an
 * OrderStatusBean for a trade. Nothing is cached between calls.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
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

public class VipPackageModel extends AccountInfoProvider {
    /**
     * Created once per model instance, at construction, from NetworkHelper.getInstance().
     */
    private VipPackageApi api = NetworkHelper.getInstance().create(VipPackageApi.class);

    /**
     * Posts {"PaySdkVer":"1.0"}, with the version sent as a JSON string rather than a number.
     */
    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipPackageAndRightsInfo2() {
        JsonObject params = new JsonObject();
        params.addProperty("PaySdkVer", "1.0");
        String url = getUserToken() + "VipApi/GetVipPackageAndRightsInfo";
        return api.getVipPackageAndRightsInfo(url, params);
    }

    /**
     * Uses the same path as getVipPackageAndRightsInfo2. The only difference is the extra
     * IsIncludeVoucher key, sent as the string "1", so the two requests differ by that one key.
     */
    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipPackageAndRightsInfoWithVoucher() {
        JsonObject params = new JsonObject();
        params.addProperty("PaySdkVer", "1.0");
        params.addProperty("IsIncludeVoucher", "1");
        String url = getUserToken() + "VipApi/GetVipPackageAndRightsInfo";
        return api.getVipPackageAndRightsInfo(url, params);
    }

    /**
     * Posts the same version-only body as the rights-info call, but to GetVipPayChannel, and the
     * reply is parsed as PayChannelBean.
     */
    public Observable<ApiResponse<PayChannelBean>> getVipPayChannel2() {
        JsonObject params = new JsonObject();
        params.addProperty("PaySdkVer", "1.0");
        String url = getUserToken() + "VipApi/GetVipPayChannel";
        return api.getVipPayChannel(url, params);
    }

    /**
     * A GET with no body and no query parameters, so the prefixed URL is the whole request apart
     * from headers.
     */
    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipProductPackage2() {
        String url = getUserToken() + "VipApi/GetVipProductPackage";
        return api.getVipProductPackage(url);
    }

    public Observable<ApiResponse<OrderInfoList>> getAppVipOrderList2() {
        String url = getUserToken() + "VipApi/getVipAppOrderList";
        return api.getAppVipOrderList(url);
    }

    /**
     * Parameters and keys do not line up by name: voucherIds is sent as UserVoucherID and
     * userVoucherId as NativeChannelID. For example, (7, 2, "v1", "n9") posts
     * {"PackageID":7,"ChannelID":2,"UserVoucherID":"v1","NativeChannelID":"n9"}.
     */
    public Observable<ApiResponse<OrderBean>> createVipPackageOrderVoucher2(int packageId, int channelId, String voucherIds, String userVoucherId) {
        JsonObject params = new JsonObject();
        params.addProperty("PackageID", packageId);
        params.addProperty("ChannelID", channelId);
        params.addProperty("UserVoucherID", voucherIds);
        params.addProperty("NativeChannelID", userVoucherId);
        String url = getUserToken() + "VipApi/CreateVipPackageOrderVoucher";
        return api.createVipPackageOrderVoucher(url, params);
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipSuperAndProductPackage2() {
        String url = getUserToken() + "VipApi/GetVipSuperAndProductPackage";
        return api.getVipSuperAndProductPackage(url);
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipMatrixSuperPackage2() {
        String url = getUserToken() + "VipApi/GetVipMatrixSuperPackage";
        return api.getVipMatrixSuperPackage(url);
    }

    /**
     * qrCodeSign is sent under the UserVoucherID key, the same key the voucher order uses for
     * voucherIds.
     */
    public Observable<ApiResponse<OrderBean>> createVipPackageContractOrder2(int packageId, int channelId,
                                                                     String qrCodeSign,
                                                                     boolean shouldSign) {
        JsonObject params = new JsonObject();
        params.addProperty("PackageID", packageId);
        params.addProperty("ChannelID", channelId);
        params.addProperty("UserVoucherID", qrCodeSign);
        // true becomes 1 and false becomes 0, so (7, 2, "s", true) posts IsQrCode:1.
        params.addProperty("IsQrCode", shouldSign ? 1 : 0);
        String url = getUserToken() + "VipApi/CreateVipPackageContractOrder";
        return api.createVipPackageContractOrder(url, params);
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipSuperPackage2() {
        String url = getUserToken() + "VipApi/GetVipSuperPackage";
        return api.getVipSuperPackage(url);
    }

    /**
     * Another POST whose body holds only PaySdkVer. The "1.0" literal appears four times in this
     * class, so changing it means changing every copy.
     */
    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipPackageAndPayChannel2() {
        JsonObject params = new JsonObject();
        params.addProperty("PaySdkVer", "1.0");
        String url = getUserToken() + "VipApi/GetVipPackageAndPayChannel";
        return api.getVipPackageAndPayChannel(url, params);
    }

    /**
     * Both keys are capitalised, TradeNo and MerchantNo, unlike the lowercase tradeNo used by
     * AppOrderModel.queryOrder.
     */
    public Observable<ApiResponse<OrderStatusBean>> searchVipOrder3(String tradeNo, String merchantNo) {
        JsonObject params = new JsonObject();
        params.addProperty("TradeNo", tradeNo);
        params.addProperty("MerchantNo", merchantNo);
        String url = getUserToken() + "VipApi/SearchVipOrder";
        return api.searchVipOrder(url, params);
    }

    /**
     * The plain order path sends only PackageID and ChannelID, with no voucher or contract fields.
     */
    public Observable<ApiResponse<OrderBean>> createVipPackageOrder2(int packageId, int channelId) {
        JsonObject params = new JsonObject();
        params.addProperty("PackageID", packageId);
        params.addProperty("ChannelID", channelId);
        String url = getUserToken() + "VipApi/CreateVipPackageOrder";
        return api.createVipPackageOrder(url, params);
    }

    /**
     * GET methods take only the URL. POST methods also take a JsonObject, which Retrofit writes as
     * the request body through its configured converter. Every method carries the same
     * dynamic-header entry, whose value is a class name.
     */
    public interface VipPackageApi {

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipPackageAndRightsInfo(@Url String url, @Body JsonObject params);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<PayChannelBean>> getVipPayChannel(@Url String url, @Body JsonObject params);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipProductPackage(@Url String url);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<OrderInfoList>> getAppVipOrderList(@Url String url);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<OrderBean>> createVipPackageOrderVoucher(@Url String url, @Body JsonObject params);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipSuperAndProductPackage(@Url String url);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipMatrixSuperPackage(@Url String url);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<OrderBean>> createVipPackageContractOrder(@Url String url, @Body JsonObject params);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipSuperPackage(@Url String url);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipPackageAndPayChannel(@Url String url, @Body JsonObject params);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<OrderStatusBean>> searchVipOrder(@Url String url, @Body JsonObject params);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<OrderBean>> createVipPackageOrder(@Url String url, @Body JsonObject params);
    }
}

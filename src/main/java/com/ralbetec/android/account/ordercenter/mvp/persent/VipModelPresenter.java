/*
 * Fetches VIP package, pay channel and order data through one VipPackageModel and hands the
 * results to callbacks, as the PayFlowApi implementation. Most package methods pick one model
 * Observable and pass it to the shared request helper, which starts loading, subscribes, and sends
 * errors to handleError. Order creation, the pay channel list and order status checks go to
 * inherited helpers instead. Both status methods reset the inherited retryCount before starting,
 * so each new query counts its retries from zero.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.PayFlowApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderInfoListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.VipPackageModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

import io.reactivex.Observable;

public class VipModelPresenter extends BaseOrderCenterPresenter implements PayFlowApi {
    /**
     * Created with the presenter and never replaced; every Observable used in this class comes
     * from it.
     */
    private VipPackageModel model = new VipPackageModel();

    public VipModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Shared path for every request whose reply is a VipPackageAndPayChannelListBean. startLoading
     * runs before subscribing, so the callback sees loading begin before any result or error, and
     * finishLoading is called from onComplete.
     */
    private void request(Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable, VipPackageCallback callback) {
        startLoading(callback);
        subscribe(observable, new BaseNetworkObserver<VipPackageAndPayChannelListBean>() {
            @Override
            public void onSuccess(ApiResponse<VipPackageAndPayChannelListBean> response) {
                // A response that is not successful reaches onError through BaseNetworkObserver,
                // and a null callback means the request still runs but nobody hears the result.
                if (response.isSuccess() && callback != null) {
                    callback.onVipPackagesLoaded(response.getData());
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, callback);
            }

            @Override
            public void onComplete() {
                finishLoading(callback);
            }
        });
    }

    /**
     * Requests package and rights information; the result reaches onVipPackagesLoaded through
     * request.
     */
    @Override
    public void bindLoadingCallback(VipPackageCallback callback) {
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable = model.getVipPackageAndRightsInfo2();
        request(observable, callback);
    }

    /**
     * Requests the matrix super package list and delivers it like the other package loads.
     */
    @Override
    public void bindErrorCallback(VipPackageCallback callback) {
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable = model.getVipMatrixSuperPackage2();
        request(observable, callback);
    }

    /**
     * Requests the super and product package data.
     */
    @Override
    public void bindSuccessCallback(VipPackageCallback callback) {
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable = model.getVipSuperAndProductPackage2();
        request(observable, callback);
    }

    @Override
    public void bindChannelListCallback(PayChannelListCallback callback) {
        // Loading and result delivery for the channel list are handled by the inherited
        // requestPayChannels.
        requestPayChannels(model.getVipPayChannel2(), callback);
    }

    @Override
    public void bindPayCallback(VipPackageCallback callback) {
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable = model.getVipPackageAndPayChannel2();
        request(observable, callback);
    }

    @Override
    public void startPay(int vipPackageId, int payChannelId, String payChannelName, boolean isAgreement, OrderCallback callback) {
        // Creates a contract order with the given package, channel and isAgreement flag;
        // requestOrderDetail passes the created order to the callback.
        requestOrderDetail(model.createVipPackageContractOrder2(vipPackageId, payChannelId, payChannelName, isAgreement), callback);
    }

    @Override
    public void startQrPay(int payChannelId, int resourceType, String resourceId, String requestOrderType, OrderCallback callback) {
        requestOrderDetail(model.createVipPackageOrderVoucher2(payChannelId, resourceType, resourceId, requestOrderType), callback);
    }

    @Override
    public void startWxPay(int vipPackageId, int payChannelId, String payChannelName, OrderCallback callback) {
        // The same contract-order request as startPay with isAgreement fixed to false, so
        // startWxPay(5, 2, name, cb) equals startPay(5, 2, name, false, cb).
        startPay(vipPackageId, payChannelId, payChannelName, false, callback);
    }


    @Override
    public void notifyPayResult(int vipPackageId, int payChannelId, OrderCallback callback) {
        // Creates a plain package order from only the package and channel ids; it does not query
        // an existing order.
        requestOrderDetail(model.createVipPackageOrder2(vipPackageId, payChannelId), callback);
    }

    @Override
    public void bindCancelCallback(VipPackageCallback callback) {
        // Requests the super package list alone.
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable = model.getVipSuperPackage2();
        request(observable, callback);
    }

    @Override
    public void bindRetryCallback(VipPackageCallback callback) {
        // Requests the product package list alone.
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable = model.getVipProductPackage2();
        request(observable, callback);
    }

    @Override
    public void bindStatusCallback(OrderInfoListCallback callback) {
        // Loading starts before the subscription, matching the order used in request.
        startLoading(callback);
        Observable<ApiResponse<OrderInfoList>> observable = model.getAppVipOrderList2();
        subscribe(observable, new BaseNetworkObserver<OrderInfoList>() {
            @Override
            public void onSuccess(ApiResponse<OrderInfoList> response) {
                if (response.isSuccess() && callback != null) {
                    // Only the order list is handed on; the other fields of OrderInfoList are not
                    // passed to the callback.
                    callback.onOrdersLoaded(response.getData().getOrderList());
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, callback);
            }

            @Override
            public void onComplete() {
                finishLoading(callback);
            }
        });
    }


    @Override
    public void handleOrderStatus(@NonNull OrderStatusBean bean, NativePayCallback callback) {
        // Reset before polling so the retry count left by an earlier order does not carry over.
        // Both status methods use the same searchVipOrder3 request, but this one passes the whole
        // bean to pollOrderStatus.
        retryCount = 0;
        startLoading(callback);
        pollOrderStatus(bean, model.searchVipOrder3(bean.getTradeNo(), bean.getMerchantNo()), callback);
    }


    @Override
    public void queryTradeStatus(String tradeNo, String merchantNo, NativePayCallback callback) {
        // Same reset as handleOrderStatus; here only the bare trade and merchant numbers go to
        // queryOrderStatus.
        retryCount = 0;
        startLoading(callback);
        queryOrderStatus(tradeNo, merchantNo, model.searchVipOrder3(tradeNo, merchantNo), callback);
    }


    @Override
    public void bindTimeoutCallback(VipPackageCallback callback) {
        // Voucher variant of the package and rights request, delivered through request like the
        // others.
        Observable<ApiResponse<VipPackageAndPayChannelListBean>> observable = model.getVipPackageAndRightsInfoWithVoucher();
        request(observable, callback);
    }
}

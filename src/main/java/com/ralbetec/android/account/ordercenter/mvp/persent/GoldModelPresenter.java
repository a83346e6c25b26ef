/*
 * Presenter for gold purchases, backed by a GoldModel. It loads the user's gold balance and the
 * gold packages with their pay channels. It also pays or queries a gold order by merchant or trade
 * number, polls order status, and creates package orders. Direct requests use inline observers
 * bound with bindCallback and closed with finishCallback. queryProduct routes its errors through
 * handleActionError, where three server error codes count as success.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.ordercenter.bean.GoldInfo;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.OrderPollApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IndexCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayResultCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.GoldModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

public class GoldModelPresenter extends BaseOrderCenterPresenter implements OrderPollApi {

    private GoldModel goldModel = new GoldModel();
    public GoldModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Filters errors before the shared handler and does nothing when the callback or the error is
     * null.
     */
    private void handleActionError(ApiError error, PayResultCallback callback) {
        if (callback != null && error != null) {
            String errorCode = error.errorCode;
            // These three codes end the flow as a success. For example, an error with code
            // Help_Low calls onPaySuccess(message, "Help_Low") and never reaches the base error
            // handling.
            if ("Join_Activity".equals(errorCode) ||
                    "Activity_Use".equals(errorCode) ||
                    "Help_Low".equals(errorCode)) {
                callback.onPaySuccess(error.message, error.errorCode);
                return;
            }
            // Calls the base handleError explicitly for every other code.
            super.handleError(error, callback);
        }
    }

    @Override
    public void bindOrderCallback(IndexCallback callback) {
        bindCallback(callback);
        subscribe(goldModel.getGoldInfo2(), new BaseNetworkObserver<GoldInfo>() {
            @Override
            public void onSuccess(ApiResponse<GoldInfo> response) {
                // A non-success response reaches neither onDefaultIndex nor handleError, so the
                // callback only sees onComplete.
                if (response.isSuccess()) {
                    if(callback != null) {
                        // Only the gold value is read from GoldInfo, and getData is dereferenced
                        // without a null check.
                        callback.onDefaultIndex(response.getData().getGold());
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, callback);
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }


    /**
     * Sends one identifier that may be either the merchant number or the trade number. On success
     * it reports the order's trade and merchant numbers.
     */
    @Override
    public void queryProduct(String merchantNoOrTradeNo, PayResultCallback callback) {
        bindCallback(callback);
        subscribe(goldModel.payGoldOrder2(merchantNoOrTradeNo), new BaseNetworkObserver<OrderBean>() {
            @Override
            public void onSuccess(ApiResponse<OrderBean> response) {
                if (response.isSuccess()) {
                    OrderBean orderBean = response.getData();
                    if(callback != null) {
                        // A successful response is reported through onPaySuccess with the trade
                        // and merchant numbers, and orderBean is dereferenced without a null
                        // check.
                        callback.onPaySuccess(orderBean.getTradeNo(), orderBean.getMerchantNo());
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Errors go through handleActionError, so the activity codes checked above are
                // reported as success rather than as errors.
                handleActionError(error, callback);
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }

    @Override
    public void queryOrderByTrade(String orderId, String tradeNum, NativePayCallback callback) {
        // Resets the inherited retry counter so this poll starts counting from zero.
        retryCount = 0;
        bindCallback(callback);
        // Unlike the order queries in the other presenters, this one sends both the order id and
        // the trade number to the model and to the base poller.
        queryOrderStatus(orderId, tradeNum, goldModel.queryGoldOrderStatus(orderId, tradeNum), callback);
    }

    @Override
    public void scheduleRetry(long orderId, int activityId, OrderCallback callback) {
        // Creates a package order from the long order id and the activity id; the base
        // requestOrderDetail helper handles the response.
        requestOrderDetail(goldModel.createPackageOrder2(orderId, activityId), callback);
    }

    @Override
    public void bindDetailCallback(VipPackageCallback callback) {
        bindCallback(callback);
        subscribe(goldModel.getGoldPackageAndPayChannel2(), new BaseNetworkObserver<VipPackageAndPayChannelListBean>() {
            @Override
            public void onSuccess(ApiResponse<VipPackageAndPayChannelListBean> response) {
                if (response.isSuccess()) {
                    if(callback != null) {
                        // The whole packages-and-channels bean is handed over as is, including a
                        // null data value.
                        callback.onVipPackagesLoaded(response.getData());
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, callback);
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }
}

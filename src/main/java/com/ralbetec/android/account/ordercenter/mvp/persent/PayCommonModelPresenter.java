/*
 * Presenter for VIP payments, backed by a VipPayModel. It submits in-app receipt data and polls a
 * VIP order's status. It also loads pay channels from three model endpoints, loads subscription
 * product contracts with or without an activity id, and unsigns a contract. Channel lists and
 * status polling go through base helpers. The other requests subscribe with inline observers that
 * call bindCallback first and pass the callback to finishCallback in onComplete.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.OrderCreateApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.FailureCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ProductListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.TimeoutCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.VipPayModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

public class PayCommonModelPresenter extends BaseOrderCenterPresenter implements OrderCreateApi {

    private VipPayModel payCommonModel = new VipPayModel();
    public PayCommonModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Sends the receipt fields, pay channel and purchase state to the model unchanged. Success is
     * reported through the callback's onTimeout2 method.
     */
    @Override
    public void createOrderWithDetails(String merchantNo, String tradeNo, String payData, String orderInfo, String sign, int payChannel, String originalJson, int purchaseState, TimeoutCallback callback) {
        bindCallback(callback);
        subscribe(payCommonModel.createInAppReceiptData2(merchantNo, tradeNo, payData, orderInfo, sign, payChannel, originalJson, purchaseState), new BaseNetworkObserver<Object>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    if(callback != null) {
                        callback.onTimeout2();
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

    @Override
    public void queryOrderInfo(String merchantNo, NativePayCallback callback) {
        // Resets the inherited retry counter so the new poll starts at zero.
        retryCount = 0;
        bindCallback(callback);
        // The merchant number is used as the order key, and no trade number is passed.
        queryOrderStatus(merchantNo, "", payCommonModel.searchVipOrder2(merchantNo), callback);
    }

    @Override
    public void bindPayChannels(int purchaseType, PayChannelListCallback callback) {
        // Channels are looked up by purchase type and delivered by the base requestPayChannels
        // helper.
        requestPayChannels(payCommonModel.getAppPayChannels(purchaseType), callback);
    }

    /**
     * Loads subscription contracts for a pay channel, product type and activity. Only the
     * subscribe list from the response reaches the callback.
     */
    @Override
    public void requestCoupon(int payChannel, int productType, int activityId, ProductListCallback callback) {
        bindCallback(callback);
        subscribe(payCommonModel.getAccountProductContract2(payChannel, productType, activityId), new BaseNetworkObserver<AccountProductContractList>() {
            @Override
            public void onSuccess(ApiResponse<AccountProductContractList> response) {
                if (response.isSuccess()) {
                    if(callback != null) {
                        // getData is read without a null check, and a non-success response reaches
                        // the callback only through onComplete.
                        callback.onProductsLoaded(response.getData().getSubscribeList());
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
     * Uses the same endpoint as requestCoupon but always passes 0 as the activity id. For example,
     * requestDiscount(2, 5, cb) sends (2, 5, 0).
     */
    @Override
    public void requestDiscount(int payChannel, int productType, ProductListCallback callback) {
        bindCallback(callback);
        subscribe(payCommonModel.getAccountProductContract2(payChannel, productType, 0), new BaseNetworkObserver<AccountProductContractList>() {
            @Override
            public void onSuccess(ApiResponse<AccountProductContractList> response) {
                if (response.isSuccess()) {
                    if(callback != null) {
                        callback.onProductsLoaded(response.getData().getSubscribeList());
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

    @Override
    public void setChannelCallback(int payType, PayChannelListCallback callback) {
        // Channels come from the model's getMatrixPayChannels endpoint for payType.
        requestPayChannels(payCommonModel.getMatrixPayChannels(payType), callback);
    }

    @Override
    public void setProductCallback(int payType, PayChannelListCallback callback) {
        // Channels come from the model's getPayChannels endpoint for payType, unlike
        // setChannelCallback above.
        requestPayChannels(payCommonModel.getPayChannels(payType), callback);
    }

    @Override
    public void showError(String merchantNo, FailureCallback callback) {
        bindCallback(callback);
        // Sends the unsign request for the contract tied to merchantNo. A successful response is
        // reported through the callback's onFailed method.
        subscribe(payCommonModel.unsignContract(merchantNo), new BaseNetworkObserver() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    if(callback != null) {
                        callback.onFailed();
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

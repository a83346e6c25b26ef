/*
 * Presenter for an album purchase flow. It uses a PayModel to load the user's pay id list and the
 * available pay channels, to create pay orders, and to poll order status. Each request is an
 * observable built by the model. It is handed either to the inherited subscribe call with an
 * inline observer, or to the base helpers requestPayChannels, requestOrderDetail and
 * queryOrderStatus. Inline requests call bindCallback before subscribing and pass the same
 * callback to finishCallback in onComplete.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.PayOrderApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.UserMediaPayCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.PayModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

import io.reactivex.Observable;

public class AlbumModelPresenter extends BaseOrderCenterPresenter implements PayOrderApi {

    private PayModel albumModel = new PayModel();
    public AlbumModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Loads the user's pay id list and reports it through onUserPayLoaded. A non-empty list is
     * delivered as is, and an empty result or a failed request is delivered as null.
     */
    @Override
    public void setPayCallback(UserMediaPayCallback callback) {
        bindCallback(callback);
        subscribe(albumModel.getMyPayIdList(), new BaseNetworkObserver<UserMediaPayServerListBean>() {
            @Override
            public void onSuccess(ApiResponse<UserMediaPayServerListBean> response) {
                // A response that is not successful delivers nothing to the callback; only the
                // branches below and onError report a value.
                if (response.isSuccess()) {
                    // Null data, a null list and an empty list all reach the callback as null. The
                    // callback therefore needs to handle only one "nothing loaded" value.
                    if (response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                        if(callback != null ) {
                            callback.onUserPayLoaded(response.getData().getList());
                        }
                    } else {
                        if(callback != null ) {
                            callback.onUserPayLoaded(null);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // A network failure is reported the same way as an empty list, with null, instead
                // of going through handleError.
                if(callback != null ) {
                    callback.onUserPayLoaded(null);
                }
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }

    @Override
    public void setChannelCallback(PayChannelListCallback callback) {
        // Channel loading, binding and error handling are left to the base requestPayChannels
        // helper.
        requestPayChannels(albumModel.getPayChannels(), callback);
    }

    @Override
    public void queryPayStatus(String orderNo, NativePayCallback callback) {
        // Resets the inherited retry counter so this status query counts from zero, not from an
        // earlier poll on the same presenter.
        retryCount = 0;
        bindCallback(callback);
        // No trade number is known for this flow, so an empty string is passed next to the order
        // number.
        queryOrderStatus(orderNo, "", albumModel.queryOrderStatus(orderNo), callback);
    }

    @Override
    public void createPayment(int payChannel, int productType, int productId, int price, int activityId, int discountPrice, OrderCallback callback) {
        // All order fields are forwarded unchanged to the model, and the base requestOrderDetail
        // helper handles the response.
        requestOrderDetail(albumModel.createPayOrder(payChannel, productType, productId, price, activityId, discountPrice), callback);
    }

    @Override
    protected void handleStatusResult(OrderStatusBean orderStatus, int orderStatusCode, String merchantNo, String tradeNo, Observable subscriber, NativePayCallback callback) {
        // Ignores the orderStatusCode it receives and forwards the bean's own pay status instead.
        // This means orderStatus must be non-null whenever this override runs.
        super.handleStatusResult(orderStatus, orderStatus.getPayStatus(), merchantNo, tradeNo, subscriber, callback);
    }
}

/*
 * Presenter for subscriptions, backed by a SubscribeModel. showDialog resets the retry count,
 * binds the callback and queries a subscription order's status through loadSubscribeStatus. That
 * method reports either the status bean or a failure with a tip message, together with the current
 * retryCount. showToast cancels a subscription by id.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.DialogApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.FailureCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.SubscribeModel;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

public class MiSubscribeModelPresenter extends BaseOrderCenterPresenter implements DialogApi {

    private SubscribeModel miSubscribeModel;
    public MiSubscribeModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        miSubscribeModel = new SubscribeModel();
    }

    /**
     * Queries one subscription order. It does not bind the callback itself, so it relies on the
     * binding made by showDialog.
     */
    private void loadSubscribeStatus(int subscribePackageID, OrderStatusCallback callback) {
        subscribe(miSubscribeModel.querySubscribeOrder(subscribePackageID), new BaseNetworkObserver<OrderStatusBean>() {
            @Override
            public void onSuccess(ApiResponse<OrderStatusBean> response) {
                if (response.isSuccess()) {
                    OrderStatusBean orderStatus = response.getData();
                    if (orderStatus != null) {
                        if(callback != null) {
                            // The bean is stamped with the requested package id before delivery,
                            // so the callback knows which subscription the status is for.
                            orderStatus.setSubscribePackageID(subscribePackageID);
                            callback.onOrderStatus(orderStatus, retryCount);
                        }
                    } else {
                        if(callback != null) {
                            // Success without data and a non-success response both report the
                            // server message, or an empty string when there is none.
                            String defaultTip = "";
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                defaultTip = response.getMessage();
                            }
                            callback.onQueryFailed(subscribePackageID, defaultTip, retryCount);
                        }
                    }
                } else {
                    if(callback != null) {
                        String defaultTip = "";
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            defaultTip = response.getMessage();
                        }
                        callback.onQueryFailed(subscribePackageID, defaultTip, retryCount);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if(callback != null) {
                    // A network error picks its tip in order. The error message is used first,
                    // then the description, and then a string resource as the fallback.
                    String defaultTip = ModuleManager.getContext().getString(R.string.order_center_search_order_tip);
                    if (!TextUtils.isEmpty(error.message)) {
                        defaultTip = error.message;
                    } else if (!TextUtils.isEmpty(error.description)) {
                        defaultTip = error.description;
                    }
                    // The current retryCount is passed on every outcome so the callback can decide
                    // whether to poll again.
                    callback.onQueryFailed(subscribePackageID, defaultTip, retryCount);
                }
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }

    @Override
    public void showDialog(int subscribeId, OrderStatusCallback callback) {
        // retryCount is reset before the first query of a new dialog, so counts from earlier
        // queries are not reported.
        retryCount = 0;
        bindCallback(callback);
        loadSubscribeStatus(subscribeId, callback);
    }

    @Override
    public void showToast(int subscribeId, FailureCallback callback) {
        bindCallback(callback);
        // Sends the unsubscribe request for subscribeId and reports success through the callback's
        // onFailed method.
        subscribe(miSubscribeModel.unsubscribe(subscribeId), new BaseNetworkObserver() {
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

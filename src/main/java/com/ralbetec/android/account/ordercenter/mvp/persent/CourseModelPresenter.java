/*
 * Presenter for course purchases, backed by a CourseModel. It queries a course order's status,
 * checks whether a course package is already bought, loads the course pay channels and creates
 * course orders. Status queries and order creation go through the base helpers. The purchase check
 * subscribes directly and maps the server's numeric flags to two booleans.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.OrderStatusApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.DualBooleanCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.CourseModel;
import com.ralbetec.jalnoren.network.ApiObserver;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

public class CourseModelPresenter extends BaseOrderCenterPresenter implements OrderStatusApi {

    private CourseModel courseModel = new CourseModel();
    public CourseModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryCourseOrder(String orderNo, NativePayCallback callback) {
        // The inherited retry counter is reset so each new order query starts at zero.
        retryCount = 0;
        bindCallback(callback);
        // Course orders have no trade number here, so an empty string stands beside the order
        // number.
        queryOrderStatus(orderNo, "", courseModel.searchCourseOrder2(orderNo), callback);
    }

    /**
     * Reports two booleans for goodsId: whether it is bought and whether it still needs buying.
     * Server failures and non-success responses both go to handleError.
     */
    @Override
    public void queryPayResult(String goodsId, DualBooleanCallback callback) {
        bindCallback(callback);
        // This is the only request in these presenters that uses ApiObserver instead of
        // BaseNetworkObserver.
        subscribe(courseModel.queryHaveBuyCoursePackage(goodsId), new ApiObserver<HaveBuyCoursePackage>() {
            @Override
            public void onSuccess(ApiResponse<HaveBuyCoursePackage> response) {
                if (response.isSuccess()) {
                    HaveBuyCoursePackage havePack = response.getData();
                    if (havePack != null) {
                        if(callback != null ) {
                            // Each flag is true only for the value 1. For example, isBuy 1 with
                            // needBuy 0 reports (true, false), and any other number counts as
                            // false.
                            callback.onCheckResult(havePack.getIsBuy() == 1, havePack.getNeedBuy() == 1);
                        }
                    } else {
                        if(callback != null ) {
                            // Missing data is read as not bought and still needing purchase.
                            callback.onCheckResult(false, true);
                        }
                    }
                } else {
                    // A non-success response is turned into an ApiError with code 1001, the server
                    // message and a fixed description. It then takes the same handleError path as
                    // a network failure.
                    ApiError apiError = new ApiError("1001", response.getMessage(), "状态码返回异常");
                    handleError(apiError, callback);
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
    public void bindPayChannelCallback(PayChannelListCallback callback) {
        requestPayChannels(courseModel.getCoursePayChannels(), callback);
    }

    @Override
    public void requestOrderList(int appGoodsCode, int buyNum, OrderCallback callback) {
        // Only the goods code and quantity are sent; the base helper delivers the created order to
        // the callback.
        requestOrderDetail(courseModel.createCourseOrder(appGoodsCode, buyNum), callback);
    }
}

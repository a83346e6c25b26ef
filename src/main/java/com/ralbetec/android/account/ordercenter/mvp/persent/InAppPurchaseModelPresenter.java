/*
 * Presenter for in-app goods, backed by an InAppModel. It loads the list of in-app goods and
 * creates an in-app order for a pay channel, service id and account. The goods load subscribes
 * with an inline observer bound by bindCallback and closed by finishCallback. Order creation goes
 * to the base requestOrderDetail helper.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.interfaces.callback.InAppGoodsCallback;
import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.RefundApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.InAppModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

public class InAppPurchaseModelPresenter extends BaseOrderCenterPresenter implements RefundApi {

    private InAppModel inAppPurchaseModel;
    public InAppPurchaseModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        inAppPurchaseModel = new InAppModel();
    }

    @Override
    public void bindBaseCallback(InAppGoodsCallback callback) {
        bindCallback(callback);
        subscribe(inAppPurchaseModel.getInAppGoods2(), new BaseNetworkObserver<InAppGoodsListBean>() {
            @Override
            public void onSuccess(ApiResponse<InAppGoodsListBean> response) {
                // The goods list is delivered only when the response succeeds and carries data.
                // Otherwise the callback gets nothing but onComplete, unless an error arrives.
                if (response.isSuccess() && response.getData() != null) {
                    // The callback is called without a null check, so it must be non-null.
                    callback.onGoodsLoaded(response.getData().getInAppGoodsInfoList());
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
    public void requestRefund(int payChannel, int serviceId, String account, OrderCallback callback) {
        // The three arguments go straight to the model's order creation; the base helper reports
        // the created order.
        requestOrderDetail(inAppPurchaseModel.createInAppOrder(payChannel, serviceId, account), callback);
    }
}

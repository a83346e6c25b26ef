/*
 * Presenter for app order payments, backed by an AppOrderModel. It polls an order's status,
 * creates an order for a pay channel and activity, and loads the pay channel list, each through a
 * base helper.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.OrderPayApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.AppOrderModel;

public class JOJOModelPresenter extends BaseOrderCenterPresenter implements OrderPayApi {

    private AppOrderModel jojoModel = new AppOrderModel();
    public JOJOModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryOrderByNo(String orderNo, NativePayCallback callback) {
        // Resets the inherited retry counter so each poll restarts its count.
        retryCount = 0;
        bindCallback(callback);
        // Only the order number is known, so the trade number is an empty string.
        queryOrderStatus(orderNo, "", jojoModel.queryOrder(orderNo), callback);
    }

    @Override
    public void requestPayment(int payChannel, int activityId, int synchrState, OrderCallback callback) {
        // The activity id and synchrState value are forwarded unchanged to the model's order
        // creation.
        requestOrderDetail(jojoModel.createAppOrder3(payChannel, activityId, synchrState), callback);
    }

    @Override
    public void bindPayListener(PayChannelListCallback callback) {
        requestPayChannels(jojoModel.getPayChannelList2(), callback);
    }
}

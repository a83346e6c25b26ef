/*
 * Presenter for an in-app course purchase flow backed by an AppPayModel. Its four methods build an
 * observable from the model and pass it to a base helper. Order creation and payment requests both
 * go to requestOrderDetail, status polling goes to queryOrderStatus, and channel loading goes to
 * requestPayChannels. It keeps no state beyond the model.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.PayChannelApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.AppPayModel;

public class EnlightenCourseModelPresenter extends BaseOrderCenterPresenter implements PayChannelApi {

    private AppPayModel enlightenCourseModel;

    public EnlightenCourseModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        enlightenCourseModel = new AppPayModel();
    }

    @Override
    public void createOrder(int purchaseType, int productType, int packageId, int giftId, String promotionDisplay, int giftCount, OrderCallback callback) {
        // Creates a course order from package, gift and promotion details, and the base helper
        // reports the result.
        requestOrderDetail(enlightenCourseModel.createCourseOrder2(purchaseType, productType, packageId, giftId, promotionDisplay, giftCount), callback);
    }

    @Override
    public void queryOrder(String orderNo, NativePayCallback callback) {
        // Resets the inherited retry counter before a new status poll, so counts from earlier
        // queries are not carried over.
        retryCount = 0;
        bindCallback(callback);
        // An empty trade number is passed because only the order number is known here.
        queryOrderStatus(orderNo, "", enlightenCourseModel.searchOrder2(orderNo), callback);
    }

    @Override
    public void requestPay(int payChannel, int purchaseType, int productType, OrderCallback callback) {
        // Uses a different model endpoint from createOrder, with a pay channel and no package
        // details, but the same result handling.
        requestOrderDetail(enlightenCourseModel.createAppOrder2(payChannel, purchaseType, productType), callback);
    }

    @Override
    public void bindChannelCallback(PayChannelListCallback callback) {
        requestPayChannels(enlightenCourseModel.getPayChannels(), callback);
    }
}

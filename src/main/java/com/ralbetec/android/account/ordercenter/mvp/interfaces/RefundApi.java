/*
 * Declares a refund request that reports through OrderCallback and a binder for the base package's
 * InAppGoodsCallback.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.base.interfaces.callback.InAppGoodsCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;

public interface RefundApi {
    void requestRefund(int PromoId, int OrderId, String ProductId, OrderCallback Callback);
    void bindBaseCallback(InAppGoodsCallback Callback);
}

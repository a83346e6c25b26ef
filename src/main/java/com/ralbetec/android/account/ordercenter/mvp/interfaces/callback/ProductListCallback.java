/*
 * Extends RequestCallback with one method that receives a list of AccountProductContract entries
 * in one call.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContract;

import java.util.List;

public interface ProductListCallback extends RequestCallback {
    void onProductsLoaded(List<AccountProductContract> products);
}

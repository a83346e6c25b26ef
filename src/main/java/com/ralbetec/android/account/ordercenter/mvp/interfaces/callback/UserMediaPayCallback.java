/*
 * Extends RequestCallback with one method that receives a list of UserMediaPayBean entries in one
 * call.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayBean;

import java.util.List;

public interface UserMediaPayCallback extends RequestCallback {
    void onUserPayLoaded(List<UserMediaPayBean> payBeans);
}

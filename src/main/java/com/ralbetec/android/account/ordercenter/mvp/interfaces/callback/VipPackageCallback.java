/*
 * Extends RequestCallback with one method that receives a single VipPackageAndPayChannelListBean.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.RequestCallback;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;

public interface VipPackageCallback extends RequestCallback {
    void onVipPackagesLoaded(VipPackageAndPayChannelListBean bean);
}

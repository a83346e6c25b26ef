/*
 * Gives subclasses the account, pay and order-center hosts; each getter asks
 * BBAccountCenter.getDefault() on every call and stores nothing itself.
 */
package com.ralbetec.android.account.base.mvp;

import com.ralbetec.android.account.base.BBAccountCenter;

public class BaseModel {

    public String getHost() {
        return BBAccountCenter.getDefault().getHost();
    }

    public String getPayHost() {
        return BBAccountCenter.getDefault().getPayHost();
    }

    public String getOrderCenterHost() {
        return BBAccountCenter.getDefault().getOrderCenterHost();
    }

}

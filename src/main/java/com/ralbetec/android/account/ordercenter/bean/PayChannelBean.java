/*
 * Wraps a list of PayChannelInfo entries; the getter returns the stored reference, null until set.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

public class PayChannelBean {

    private List<PayChannelInfo> payChannelList;

    public List<PayChannelInfo> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<PayChannelInfo> payChannelList) {
        this.payChannelList = payChannelList;
    }
}

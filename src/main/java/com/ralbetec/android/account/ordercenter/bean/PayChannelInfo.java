/*
 * Read-only bean for one payment channel: a numeric id, a channel code and a provider code,
 * exposed through getters only.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 一个支付渠道
 */
public class PayChannelInfo {
    private int channelID;
    private String channelCode;
    private String providerCode;

    public int getChannelID() {
        return channelID;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getProviderCode() {
        return providerCode;
    }
}

/*
 * Holds the QR code entries shown for aggregate scan payment. The list reference is stored and
 * returned as it is, so it starts null and is shared with callers.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.PayDataMarker;

import java.util.List;

/**
 * 聚合扫码支付参数封装
 */
public class QrCodePayDataBean implements PayDataMarker {

    /**
     * 需要显示的二维码
     */
    private List<QrCodePayDataInfo> nativeList;

    public List<QrCodePayDataInfo> getNativeList() {
        return nativeList;
    }

    public void setNativeList(List<QrCodePayDataInfo> nativeList) {
        this.nativeList = nativeList;
    }
}

package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.PayDataMarker;

/**
 * 支付参数（订单的 payData 按 providerCode 解析成的类型）
 */
public class OppoPayDataBean implements PayDataMarker {
}

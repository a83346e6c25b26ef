package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.PayDataMarker;

/**
 * 支付参数基类
 */
public class BasePayDataBean implements PayDataMarker {
}

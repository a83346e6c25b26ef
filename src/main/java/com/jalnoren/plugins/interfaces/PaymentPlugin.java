package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethod;

import rx.Observer;

/**
 * 支付对接
 */
public interface PaymentPlugin {

    /**
     * 显示支付页面
     */
    void show(PayMethod payMethod, SkuDetailBean skuDetailBean, Observer<String> callback);
}

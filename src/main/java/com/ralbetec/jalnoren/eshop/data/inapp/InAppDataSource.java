package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;

import kotlin.jvm.functions.Function1;

/**
 * Description：内购商品数据源
 */
public interface InAppDataSource {
    /**
     * @param fun     收到商品数据（失败时为 null）
     * @param refresh 是否忽略缓存重新拉取
     */
    void getInAppGoods(Function1<InAppProductBean, Void> fun, boolean refresh);
}

package com.ralbetec.jalnoren.eshop.data.pay;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;

/**
 * Source of the raw pay data for a goods id.
 */
public interface PayDataCreator{
    /**
     * 创建最原始的支付数据
     * @param goodsId 商品ID
     * @return 原始的支付数据
     */
    EshopPayDataBean getPayData(String goodsId);
}

/*
 * Declares the shared payment operations: channel-list queries, order status lookup, contract
 * product lookup, unsubscribing and in-app receipt creation. Every method returns void and passes
 * its result through the callback given last, so callers get results only from that callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateInAppReceiptData;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGetAccountProductContractCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IUnSubscribeCallBack;

/**
 * The three channel-list methods take the same int selector, spelled chanel. In
 * createInAppReceiptData, orderId, purchaseToken, inAppProductId, payChannel and price are all
 * Strings, so swapping two of them still compiles; price is a String while displayPrice is an int.
 */
public interface IPayCommonModelOrder {
    //===================================支付管理公共接口模块======================================//

    /**
     * 支持后台拉取aligenie、events支付渠道，区分整包
     * channel 0:默认，1:events，2:aligenie
     */
    void getPayChannelList(int chanel, IPayChannelCallback iPayChannelCallback);


    /**
     * 获取app端支持的支付渠道
     * channel 0:默认，1:events，2:aligenie
     */
    void appGetPayChannelList(int chanel, IPayChannelCallback iPayChannelCallback);

    /**
     * 获取母包app支持的支付渠道
     * channel 0:默认，1:events，2:aligenie
     */
    void getMatrixPayChannelList(int chanel, IPayChannelCallback iPayChannelCallback);

    /**
     * 应用内查询订单潜在状态及渠道，根据productType分urlScheme不上报：events，上报：vip，电话卡，单体书
     */
    void searchOrder(String orderId, ISearchOrderStatusCallback iSearchVipOrderStatusCallback);

    /**
     * 获取单体书包月商品：tips
     */
    void getAccountProductContract(int contractProductId, int payType, IGetAccountProductContractCallback iGetAccountProductContractCallback);

    /**
     * 取消订阅
     */
    void subscribeContractUnSign(String subscribeId, IUnSubscribeCallBack iUnSubscribeCallBack);

    /**创建应用内支付凭据数据*/
    void createInAppReceiptData(String orderId, String purchaseToken, String inAppProductId,
                                String payChannel, String price, int displayPrice, String currentType,
                                int orderProductType, ICreateInAppReceiptData iCreateInAppReceiptData);

}

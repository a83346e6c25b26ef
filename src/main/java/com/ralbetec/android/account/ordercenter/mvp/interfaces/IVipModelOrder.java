/*
 * Declares the VIP order operations: fetching packages and pay channels, listing and searching
 * orders, and creating single, contract and voucher orders. Every method returns void and hands
 * its result to the callback given as its last parameter. All package queries share
 * IPackageAndPayChannelCallback, all order creation shares ICreateOrderCallBack, and both status
 * searches share ISearchOrderStatusCallback.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;

/**
 * The two searches differ in input: searchVipOrder takes the order id and pay channel as separate
 * Strings, while searchVipOrderWithPayChannel takes an OrderStatusBean.
 * createVipPackageContractOrder is overloaded, and only the five-argument form takes
 * supportAutoRenewal; the four-argument form's renewal behaviour is left to the implementation.
 * The voucher variant also needs userVoucherId and verifyCode as Strings. Package ids and payType
 * are plain ints with no lint annotation.
 */
public interface IVipModelOrder {
    //=====================================VIP模块功能======================================//
    /**
     * 获取VIP套餐
     */
    void getVipPackageAndPayChannel(IPackageAndPayChannelCallback iGetVipPackageAndPayChannelCallback);

    /**
     * 获取VIP支付渠道
     */
    void getVipPayChannel(IPayChannelCallback iGetPayChannelCallback);
    /**
     * 获取包月套餐
     */
    void getVipSuperPackage(IPackageAndPayChannelCallback iGetVipSuperPackageCallback);
    /*
     * 获取包月套餐-母包
     * */
    void getVipMatrixSuperPackage(IPackageAndPayChannelCallback iGetVipSuperPackageCallback);
    /**
     * 获取单张套餐
     */
    void getVipProductPackage(IPackageAndPayChannelCallback iGetVipProductPackageCallback);

    /**
     * 获取app最新VIP订单
     */
    void getAppVipOrderList(IOrderInfoListCallBack iGetAppVipOrderListCallback);

    /**
     * 应用内查询VIP订单潜在状态及渠道 获取订单状态&通过订单状态获取vip支付渠道
     */
    void searchVipOrder(String orderId, String payChannel, ISearchOrderStatusCallback iSearchVipOrderStatusCallback);

    /**
     * 应用内查询VIP订单潜在状态及渠道 获取订单状态&通过订单状态获取vip支付渠道
     */
    void searchVipOrderWithPayChannel(OrderStatusBean order,ISearchOrderStatusCallback iSearchVipOrderStatusCallback);

    /**
     * 获取VIP商品套餐及权益
     */
    void getVipPackageAndRightsInfo(IPackageAndPayChannelCallback iGetVipPackageAndPayChannelCallback);

    /**
     * 获取VIP商品套餐及权益，且返回代金券
     */
    void getVipPackageAndRightsInfoWithUserVoucher(IPackageAndPayChannelCallback iGetVipPackageAndPayChannelCallback);

    /**
     * 创建单张VIP订单
     */
    void createVipPackageOrder(int packagerId, int payType, final ICreateOrderCallBack iCreateOrderCallBack);

    /**
     * 创建VIP订阅订单
     */
    void createVipPackageContractOrder(int packagerId, int payType, String packagerIntro, final ICreateOrderCallBack iCreateContractOrderCallBack);

    /**
     * 创建VIP订阅订单
     */
    void createVipPackageContractOrder(int packagerId, int payType, String packagerIntro, boolean supportAutoRenewal, final ICreateOrderCallBack iCreateContractOrderCallBack);

    /**
     * 创建VIP订单（vip代金券）
     */
    void createVipPackageOrderVoucher(int packageId, int payType, String userVoucherId, String verifyCode, final ICreateOrderCallBack iCreateOrderCallBack);

    /**
     * 获取VIP包月且单张套餐
     */
    void getVipSuperAndProductPackage(IPackageAndPayChannelCallback iGetVipPackageAndPayChannelCallback);


}

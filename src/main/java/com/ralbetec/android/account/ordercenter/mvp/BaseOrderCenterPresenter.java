/*
 * Shared presenter logic for the order center. It creates an order from an observable the caller
 * supplies and turns the order's raw pay data into a bean for its provider. It also loads the pay
 * channel list and polls order status until the status is 1, the retry limit is reached, or
 * polling is cancelled. Each method subscribes through the base presenter with a
 * BaseNetworkObserver and reports to the callback it was given. Polling runs as a chain:
 * pollOrderStatus delays and sends the request, and a failed or unfinished result goes back
 * through queryOrderStatus into pollOrderStatus, with retryCount and cancelled shared by every
 * step of the chain.
 */
package com.ralbetec.android.account.ordercenter.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.pay.AliGeniePayDataBean;
import com.ralbetec.android.account.base.bean.pay.AliPayDataBean;
import com.ralbetec.android.account.base.bean.pay.BankUnionPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPay5DataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoSDKPayDataBean;
import com.ralbetec.android.account.base.bean.pay.MergeQrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.MiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OppoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.VivoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.WXPayDataBean;
import com.ralbetec.android.account.base.interfaces.PayDataMarker;
import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

import io.reactivex.Observable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BaseOrderCenterPresenter extends BasePresenter {

    /**
     * Substring looked for in an order-creation error message; a match sends the message to
     * onPrivateMessage instead of the base error handling.
     */
    private static final String alreadyPurchasedMarker = "已购买过";
    /**
     * Upper bound for retryCount. Once it is reached, an error or a status other than 1 reports
     * through onNativePay instead of retrying.
     */
    protected static final int MAX_RETRY_COUNT = 30;
    /**
     * 中断标识，置为 true 后不再发起订单状态轮询
     */
    protected volatile boolean cancelled = false;
    /**
     * 重试次数计数器
     */
    protected int retryCount;

    public BaseOrderCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Only stops new polls. pollOrderStatus checks the flag on entry, so a request already
     * subscribed still delivers its result to its observer.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * 创建订单
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void requestOrderDetail(Observable orderBeanObservable, final OrderCallback orderCallback) {
        bindCallback(orderCallback);
        subscribe(orderBeanObservable, new BaseNetworkObserver<OrderBean>() {
            @Override
            public void onSuccess(ApiResponse<OrderBean> orderBeanApiResponse) {
                // A non-success response calls no callback from this method.
                if (orderBeanApiResponse.isSuccess()) {
                    OrderBean orderBean = orderBeanApiResponse.getData();
                    if (orderBean != null) {
                        Object payData = orderBean.getPayData();
                        if (payData != null) {
                            //在此处将payData解析成支付sdk所需的对象
                            String channelCode = orderBean.getProviderCode();
                            if (!TextUtils.isEmpty(channelCode)) {
                                // The pay data arrives as an untyped object, so it is written back
                                // to JSON and parsed into the bean class that the provider code
                                // below selects.
                                String payDataStr = GsonUtils.toJson(payData);
                                PayDataMarker payDataMarker = null;
                                switch (channelCode) {
                                    case "Alipay":
                                        // Only this branch catches a parse failure; it leaves the
                                        // marker null so the order is still delivered without
                                        // typed pay data.
                                        try {
                                            payDataMarker = GsonUtils.fromJson(payDataStr, AliPayDataBean.class);
                                        } catch (Exception e) {
                                            payDataMarker = null;
                                        }
                                        break;
                                    case "Weixinpay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, WXPayDataBean.class);
                                        break;
                                    case "Nativepay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, QrCodePayDataBean.class);
                                        break;
                                    case "UnionPay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, BankUnionPayDataBean.class);
                                        break;
                                    case "MIpay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, MiPayDataBean.class);
                                        break;
                                    case "AggregatePay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, MergeQrCodePayDataBean.class);
                                        break;
                                    case "AliGeniepay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, AliGeniePayDataBean.class);
                                        break;
                                    case "OPPOpay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, OppoPayDataBean.class);
                                        break;
                                    case "Vivopay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, VivoPayDataBean.class);
                                        break;
                                    case "Hmspay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, HuaWeiPayDataBean.class);
                                        break;
                                    case "HmsIAPpay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, HuaWeiPay5DataBean.class);
                                        break;
                                    case "LenovoPay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, LenovoPayDataBean.class);
                                        break;
                                    case "LenovoSDKPay":
                                        payDataMarker = GsonUtils.fromJson(payDataStr, LenovoSDKPayDataBean.class);
                                        break;
                                    // An unknown provider code leaves payDataMarker null, so
                                    // setOrderPayData is skipped and only the raw pay data stays
                                    // on the bean.
                                    default:
                                        break;
                                }
                                if (payDataMarker != null) {
                                    orderBean.setOrderPayData(payDataMarker);
                                }
                            }
                        }
                    }
                    // Reached on every successful response, even when the data or its pay data is
                    // null, so onOrderCreated may receive null.
                    if (orderCallback != null) {
                        orderCallback.onOrderCreated(orderBean);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Creation errors go to handleRequestError, not the base handleError, so the
                // listed error codes and already-purchased messages reach their own callbacks.
                handleRequestError(error, orderCallback);
            }

            @Override
            public void onComplete() {
                notifyFinished(orderCallback);
            }
        });
    }

    /**
     * 根据订单号和商户号构建查询参数并轮询订单状态
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void queryOrderStatus(String tradeNo, String channelCode, Observable orderStatusBeanObservable, NativePayCallback nativePayCallback) {
        // The channelCode argument is stored as the merchant number. Retries read it back with
        // getMerchantNo, so it carries through every round.
        OrderStatusBean orderStatusBean = new OrderStatusBean();
        orderStatusBean.setTradeNo(tradeNo);
        orderStatusBean.setMerchantNo(channelCode);
        // Each call builds a fresh request bean, so only tradeNo and merchantNo carry over between
        // retries.
        pollOrderStatus(orderStatusBean, orderStatusBeanObservable, nativePayCallback);
    }

    /**
     * 延迟一段时间后查询订单状态，失败时在重试次数内继续轮询
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void pollOrderStatus(@NonNull OrderStatusBean orderStatusBean, Observable orderStatusBeanObservable, final NativePayCallback nativePayCallback) {
        // The flag is checked only here, so cancel takes effect at the next attempt and not during
        // a delay already running.
        if (cancelled) {
            return;
        }
        final int DELAY_TIME;

        // retryCount is shared, so only the first attempt of the chain gets the 1000 ms delay.
        if (retryCount == 0) {
            // 首次请求延迟较短
            DELAY_TIME = 1000;
        } else {
            // 按重试次数取随机的斐波那契数来决定延迟时长
            int retryTimes = retryCount;
            // Without this floor, retryCount 1 would give nextInt(1) = 0 and always 2000 ms.
            // Example: retryCount 3 gives an index from 0 to 9 with Fibonacci values
            // 0,1,1,2,3,5,8,13,21,34, so indices 0 to 6 mean 2000 ms, index 7 means 2500 ms and
            // indices 8 and 9 mean 3000 ms.
            if (retryCount < 10) {
                retryTimes = 10;
            }
            // nextInt excludes its bound, so the index is at most retryTimes - 1. With retryCount
            // at most 30, the largest index is 29, whose value 514229 fits an int.
            int fibonacciValue = fibonacci(new Random().nextInt(retryTimes));
            if (fibonacciValue < 10) {
                DELAY_TIME = 2000;
            } else if (fibonacciValue > 20) {
                DELAY_TIME = 3000;
            } else {
                DELAY_TIME = 2500;
            }
        }
        // The delay wraps the caller's source observable, and retries pass on that undelayed
        // source, so delays do not stack across attempts.
        Observable delayedObservable = orderStatusBeanObservable
                .delay(DELAY_TIME, TimeUnit.MILLISECONDS);
        subscribe(delayedObservable, new BaseNetworkObserver<OrderStatusBean>() {
            @Override
            public void onComplete() {
                notifyFinished(nativePayCallback);
            }

            @Override
            public void onSuccess(ApiResponse<OrderStatusBean> response) {
                if (response.isSuccess()) {
                    OrderStatusBean resultBean = response.getData();
                    if (resultBean != null) {
                        // Copies the channel and provider codes from the request bean into the
                        // result when the response left them empty and the request had them.
                        if (TextUtils.isEmpty(resultBean.getChannelCode())
                                && !TextUtils.isEmpty(orderStatusBean.getChannelCode())) {
                            resultBean.setChannelCode(orderStatusBean.getChannelCode());
                        }
                        if (TextUtils.isEmpty(resultBean.getProviderCode())
                                && !TextUtils.isEmpty(orderStatusBean.getProviderCode())) {
                            resultBean.setProviderCode(orderStatusBean.getProviderCode());
                        }
                        // The merchant number goes in as handleStatusResult's channelCode
                        // argument, which is written back as merchantNo on success.
                        handleStatusResult(resultBean, resultBean.getTradeStatus(), orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), orderStatusBeanObservable, nativePayCallback);
                    }

                } else {
                    // A non-success response retries while under the limit. At the limit, no
                    // callback is made from here.
                    if (retryCount < MAX_RETRY_COUNT) {
                        retryCount++;
                        queryOrderStatus(orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), orderStatusBeanObservable, nativePayCallback);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Network errors retry the same way. Only at the limit is the caller told, using
                // the error's message, else its detail, else the search-order tip string.
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    queryOrderStatus(orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), orderStatusBeanObservable, nativePayCallback);
                } else {
                    if (nativePayCallback != null) {
                        String message = ModuleManager.getContext().getString(R.string.order_center_search_order_tip);
                        if (!TextUtils.isEmpty(error.message)) {
                            message = error.message;
                        } else if (!TextUtils.isEmpty(error.detail)) {
                            message = error.detail;
                        }
                        nativePayCallback.onNativePay(orderStatusBean.getTradeNo(), message, retryCount);
                    }
                }
            }
        });
    }

    /**
     * 斐波那契数列,Java实现方式
     * 求斐波那契数列的第n项，其中n>=0
     */
    public int fibonacci(int n) {

        // Negative input returns -1. pollOrderStatus never passes one, because nextInt returns 0
        // or more.
        if (n < 0) {
            return -1;
        }

        if (n == 0) {
            return 0;
        }

        if (n == 1 || n == 2) {
            return 1;
        }
        // Bottom-up table of n + 1 entries in O(n) time. For example, n = 7 fills 0,1,1,2,3,5,8,13
        // and returns 13. Results overflow int beyond n = 46, while pollOrderStatus stays at 29 or
        // below.
        int[] fib = new int[n + 1];
        fib[0] = 0;
        fib[1] = 1;
        fib[2] = 1;
        for (int i = 3; i <= n; i++) {
            fib[i] = fib[i - 1] + fib[i - 2];
        }
        return fib[n];
    }

    /**
     * 获取支付渠道列表
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void requestPayChannels(Observable payChannelBeanObservable, final PayChannelListCallback payChannelListCallback) {
        bindCallback(payChannelListCallback);
        subscribe(payChannelBeanObservable, new BaseNetworkObserver<PayChannelBean>() {
            @Override
            public void onSuccess(ApiResponse<PayChannelBean> payChannelBeanApiResponse) {
                if (payChannelBeanApiResponse.isSuccess()) {
                    if (payChannelListCallback != null) {
                        payChannelListCallback.onPayChannelsLoaded(payChannelBeanApiResponse.getData().getPayChannelList());
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Channel-list errors use the base handleError, so the order-creation error codes
                // get no special routing here.
                handleError(error, payChannelListCallback);
            }

            @Override
            public void onComplete() {
                notifyFinished(payChannelListCallback);
            }
        });
    }

    /**
     * Does nothing when either the callback or the error is null.
     */
    protected void handleRequestError(ApiError error, OrderCallback orderCallback) {
        if (orderCallback != null && error != null) {
            String errorCode = error.errorCode;
            // These six codes go to onSwitch together with the code itself, so the caller can tell
            // them apart.
            if ("Join_Activity".equals(errorCode)
                    || "Activity_Use".equals(errorCode)
                    || "Help_Low".equals(errorCode)
                    || "CreateFail".equals(errorCode)
                    || "PlatFormError".equals(errorCode)
                    || "OverlayError".equals(errorCode)) {
                // Falls back from message to detail to an empty string, so onSwitch never receives
                // null text.
                String message = "";
                if (!TextUtils.isEmpty(error.message)) {
                    message = error.message;
                } else if (!TextUtils.isEmpty(error.detail)) {
                    message = error.detail;
                }
                orderCallback.onSwitch(message, errorCode);
            } else {
                String message = error.message;
                // A null message skips the marker check and falls through to the base handler.
                if (message != null && message.contains(alreadyPurchasedMarker)) {
                    orderCallback.onPrivateMessage(message);
                } else {
                    super.handleError(error, orderCallback);
                }
            }
        }
    }

    /**
     * 根据订单状态处理轮询结果：tradeStatus 不为 1 时在重试次数内继续轮询，
     * 为 1 时将订单数据回调出去，超过重试次数则回调查询提示
     *
     * @param orderStatusBean 订单状态实体
     * @param tradeStatus     订单状态
     * @param tradeNo         订单号
     * @param channelCode     商户号
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void handleStatusResult(OrderStatusBean orderStatusBean, int tradeStatus, String tradeNo, String channelCode,
                                      Observable orderStatusBeanObservable,
                                      final NativePayCallback nativePayCallback) {
        if (orderStatusBean == null) {
            return;
        }
        // Any status other than 1 counts as unfinished and retries while under the limit. The
        // return keeps the result callbacks below from running for this attempt.
        if (tradeStatus != 1) {
            if (retryCount < MAX_RETRY_COUNT) {
                retryCount++;
                queryOrderStatus(tradeNo, channelCode, orderStatusBeanObservable, nativePayCallback);
                return;
            }
        }
        // Only status 1 delivers the bean, after setting tradeNo and, when non-empty, the merchant
        // number from the arguments, so the caller sees the polled identifiers.
        if (tradeStatus == 1) {
            if (nativePayCallback != null) {
                orderStatusBean.setTradeNo(tradeNo);
                if (!TextUtils.isEmpty(channelCode)) {
                    orderStatusBean.setMerchantNo(channelCode);
                }
                nativePayCallback.onPackageStatus(orderStatusBean, retryCount);
            }
        } else {
            // Reached when the status is not 1 and retryCount is at the limit. Example: after 30
            // retries with status 0, onNativePay receives the tradeNo, the tip string and 30.
            if (nativePayCallback != null) {
                nativePayCallback.onNativePay(tradeNo, ModuleManager.getContext().getString(R.string.order_center_search_order_tip), retryCount);
            }
        }
    }

}

/*
 * Callbacks that follow one purchase through exposure, protocol opening, verification, payment and
 * network errors, with createTraceData starting a trace from an EshopAnalyse.
 */
package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;

/**
 * Tracer of the purchase flow; the host may register one through EshopPurchaseTraceManager.
 */
public interface IPurchaseTraceEvent {
    void createTraceData(EshopAnalyse analyse);

    void onExposure(int isSuccess, String productId);

    void openProtocol(String protocolId, int isCancel, int place);

    void onVerifyFail();

    void onVerifySuccess();

    void onVerifyCancel();

    void onPayBegin();

    void onPayClose();

    void onPaySuccess(String orderId);

    void onPayFail(String orderId, String reason);

    void onNetError();
}

/*
 * Holds one process-wide IPurchaseTraceEvent in a lazily built singleton, so purchase-flow code
 * can report its steps without knowing whether any receiver exists. Callers use get().getImp() and
 * then call the event methods on the result. register installs the receiver that getImp returns
 * from then on. When nothing is registered, getImp falls back to DefaultImp, and every method of
 * DefaultImp does nothing.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.IPurchaseTraceEvent;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;

import org.jetbrains.annotations.Nullable;

/**
 * <p>Description:购买流程代理
 */
public class EshopPurchaseTraceManager {

    private volatile static EshopPurchaseTraceManager instance;

    private IPurchaseTraceEvent traceEvent;

    private EshopPurchaseTraceManager() {

    }

    public static EshopPurchaseTraceManager get() {
        // This is double-checked locking. The volatile instance lets the unlocked first check see
        // a fully built object, and the second check inside the lock stops two threads that both
        // saw null from each creating an instance.
        if (instance == null) {
            synchronized (EshopPurchaseTraceManager.class) {
                if (instance == null) {
                    instance = new EshopPurchaseTraceManager();
                }
            }
        }
        return instance;
    }


    public  IPurchaseTraceEvent getImp() {
        // Passing null to register resets the receiver, and the next call here builds a fresh
        // DefaultImp.
        if(traceEvent ==null) {
            traceEvent = new DefaultImp();
        }

        return traceEvent ;
    }


    public void register(@Nullable IPurchaseTraceEvent traceEvent) {
        this.traceEvent = traceEvent;
    }

    static class DefaultImp implements IPurchaseTraceEvent{

        @Override
        public void createTraceData(EshopAnalyse analyse) {

        }

        @Override
        public void onExposure(int isSuccess, String productId) {

        }

        @Override
        public void openProtocol(String protocolId, int isCancel, int place) {

        }

        @Override
        public void onVerifyFail() {

        }

        @Override
        public void onVerifySuccess() {

        }

        @Override
        public void onVerifyCancel() {

        }

        @Override
        public void onPayBegin() {

        }

        @Override
        public void onPayClose() {

        }

        @Override
        public void onPaySuccess(String orderId) {

        }

        @Override
        public void onPayFail(String orderId, String reason) {

        }

        @Override
        public void onNetError() {

        }
    }

}

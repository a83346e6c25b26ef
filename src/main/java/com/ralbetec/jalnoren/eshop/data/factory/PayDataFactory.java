/*
 * A singleton factory that chooses the payment data creator on every create call. It returns the
 * Google implementation when ShopManager reports an international app and the default one
 * otherwise.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.data.pay.DefaultDataCreator;
import com.ralbetec.jalnoren.eshop.data.pay.GoogleDataCreatorImp;
import com.ralbetec.jalnoren.eshop.data.pay.PayDataCreator;

public class PayDataFactory implements IFactory<PayDataCreator> {

    private static volatile PayDataFactory INSTANCE;

    public static PayDataFactory get() {
        if (INSTANCE == null) {
            synchronized (PayDataFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PayDataFactory();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public PayDataCreator create() {
        if (ShopManager.INSTANCE.isInternationalApp()) {
            return GoogleDataCreatorImp.getInstance();
        } else {
            return DefaultDataCreator.getInstance();
        }
    }

    /**
     * Registration does nothing, so create always returns one of the two built-in creators.
     */
    @Override
    public void register(PayDataCreator origin) {}
}

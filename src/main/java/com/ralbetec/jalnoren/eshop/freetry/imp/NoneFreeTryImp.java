/*
 * Strategy for goods with no usable free trial: its state is -1, it is disabled and it never
 * reports an unlock.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class NoneFreeTryImp extends FreeTryImp {
    public NoneFreeTryImp(@NotNull GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public int getFreeTryState() {
        return -1;
    }
    @Override
    public boolean isFreeTryEnabled() {
        return false;
    }

    /**
     * Does nothing, so the callback is never invoked and a caller waiting on it gets no answer.
     */
    @Override
    public void requestFreeTry(String goodsId, String source, Function1<Boolean, Void> callback) {

    }

    @Override
    public @NotNull EshopStateUiBean getData() {
        // Asks the factory for template 4 on every call instead of caching it.
        return EshopStateUiFactory.getStateUi(4);
    }

    @Override
    public boolean isFreeTryUnlocked(String goodsId) {
        return false;
    }
}

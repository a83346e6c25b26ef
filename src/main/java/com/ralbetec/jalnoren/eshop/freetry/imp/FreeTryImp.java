/*
 * Base for the free-trial strategies: it keeps the goods config passed to the constructor and
 * reports availability as true unless a subclass overrides it.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryProvider;

import org.jetbrains.annotations.NotNull;

public abstract class FreeTryImp implements FreeTryProvider {

    final GameFreeConfigBean config;

    public FreeTryImp(@NotNull GameFreeConfigBean config) {
        this.config = config;
    }

    @Override
    public boolean isFreeTryAvailable() {
        return true;
    }
}

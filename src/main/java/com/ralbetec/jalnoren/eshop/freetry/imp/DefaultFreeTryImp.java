/*
 * Fallback free-trial strategy that offers no trial: it reports type -1 and no support, returns
 * the state UI the factory builds for 4, and refuses every free-try request.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory;

import kotlin.jvm.functions.Function1;

/**
 * Description：默认的限免试玩策略--无显示无试玩
 */
public class DefaultFreeTryImp extends BaseFreeTry {


    public DefaultFreeTryImp(GameFreeConfigBean dataSet) {
        super(dataSet);
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public EshopStateUiBean getData() {
        return EshopStateUiFactory.getStateUi(4);
    }

    @Override
    public boolean freeTry(String goodsId) {
        return false;
    }

    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardStatusCallback) {

    }
}

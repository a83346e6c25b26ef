/*
 * Base for free-trial strategies: it holds the game free-trial config for subclasses and reports
 * rewards as enabled unless a subclass overrides that.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;

/**
 * Description：正常试玩策略
 */
public abstract class BaseFreeTry implements IEshopFreeTry {
    final GameFreeConfigBean dataSet;

    public BaseFreeTry(GameFreeConfigBean dataSet) {
        this.dataSet = dataSet;
    }


    @Override
    public boolean isRewardEnable() {
        return true;
    }
}

/*
 * Declares the contract a free-trial mode fulfils, from checking support and trying a game to
 * reporting its UI state and finishing after a reward.
 */
package com.ralbetec.jalnoren.eshop.freetry.interfaces;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

public interface IEshopFreeTry {
    /**
     * Interface fields are implicitly public static final, so this is one shared constant fixed at
     * null, not per-implementation state.
     */
    GameFreeConfigBean dataSet = null;


    boolean freeTry(String currGameId);

    EshopStateUiBean getData();

    int getType();

    boolean isSupport();

    boolean isRewardEnable();

    //此方法为当前免费道具或激励视频使用后的回调
    void afterReward(String privateKey, String gameId, Function1<Boolean, Void> function1);

    /**
     * Constants declared in an annotation type are implicitly public static final ints.
     */
    @interface FreeTypeType {
        int NONE = -1; //无试玩
        int DIRECT = 1; //直接试玩
        int AD = 2; //激励视频
        int PROP = 3; //道具
    }
}

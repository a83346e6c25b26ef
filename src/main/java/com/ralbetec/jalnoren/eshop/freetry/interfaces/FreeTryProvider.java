/*
 * Defines what a free-trial source must offer. Callers read the current trial state as one of the
 * FreeTryState codes and check the unlock, availability and enabled flags. They start a trial
 * request for a goods id with a Boolean callback and read the state bean for the UI.
 */
package com.ralbetec.jalnoren.eshop.freetry.interfaces;

import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe: 试玩提供者
 */
public interface FreeTryProvider {

    /**
     * 查询试玩状态：未解锁，解锁，验证中、购买失败
     */
    @FreeTryState
    int getFreeTryState();

    @interface FreeTryState {
        //未解锁
        int STATE_NONE = -1;
        //解锁（验证成功）
        int STATE_ACTIVE = 1;
        //验证中
        int STATE_PENDING = 2;
        //购买失败（验证失败）
        int STATE_FAILED = 3;
    }

    /**
     * 是否已解锁
     */
    boolean isFreeTryUnlocked(String goodsId);

    /**
     * 是否可用
     */
    boolean isFreeTryAvailable();

    /**
     * 是否开启
     */
    boolean isFreeTryEnabled();

    /**
     * 请求试玩用
     */
    void requestFreeTry(String goodsId, String fromViewKey, Function1<Boolean, Void> logcCallback);

    @NotNull EshopStateUiBean getData();

    /**
     * Fields in an interface are implicitly public static final, so every implementer sees this
     * constant as null.
     */
    GameFreeConfigBean DEFAULT_CONFIG = null;

}

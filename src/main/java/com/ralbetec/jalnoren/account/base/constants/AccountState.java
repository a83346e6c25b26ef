/*
 * Int account states checked through @IntDef; the annotation is source-retained and leaves no
 * trace at runtime.
 */
package com.ralbetec.jalnoren.account.base.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 账号状态
 */
@IntDef({AccountState.STATE_IDLE, AccountState.STATE_LOADING, AccountState.STATE_SUCCESS, AccountState.STATE_FAILED, AccountState.STATE_CANCELLED, AccountState.STATE_TIMEOUT, AccountState.STATE_LOGGED_IN, AccountState.STATE_LOGGED_OUT, AccountState.STATE_EXPIRED})
@Retention(RetentionPolicy.SOURCE)
public @interface AccountState {
    // Values run from 0 to 8 without gaps; a new state needs both a constant and an entry in the
    // IntDef list.
    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_SUCCESS = 2;
    int STATE_FAILED = 3;
    int STATE_CANCELLED = 4;
    int STATE_TIMEOUT = 5;
    int STATE_LOGGED_IN = 6; // 已登录
    int STATE_LOGGED_OUT = 7; // 已登出
    int STATE_EXPIRED = 8; // 登录状态已过期
}

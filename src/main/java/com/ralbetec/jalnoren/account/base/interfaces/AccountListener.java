/*
 * Base class for account event callbacks; every hook is an empty non-abstract method, so a
 * listener handles only the events it overrides.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

import com.ralbetec.jalnoren.account.base.base.AccountState;

/**
 * 账户事件：登录状态、内购订单与用户数据的变化，子类按需覆写
 */
public abstract class AccountListener {

    public void loginStateChange(boolean isLogout, boolean isNewLogin) {
    }

    public void onChangeInAppOrder() {
    }

    public void onChangeUserData(AccountState<?> accountState) {
    }
}

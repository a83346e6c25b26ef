/*
 * Reads three string values straight from the AccountManager singleton on every call; nothing is
 * cached here, so each value comes fresh from AccountManager.
 */
package com.ralbetec.android.account.base.mvp;

import com.ralbetec.android.account.base.AccountManager;

public class AccountInfoProvider {
    public String getUserToken(){
        return AccountManager.getInstance().getUdbHost();
    }
    public String getUserId(){
        return AccountManager.getInstance().getPayHost();
    }
    public String getUserName(){
        return AccountManager.getInstance().getOrderHost();
    }
}

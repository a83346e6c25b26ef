package com.ralbetec.android.account.base.interfaces;

/**
* SimpleDescription: 刷新
*
*/
public interface Refreshable {

    /**
     * 触发刷新操作
     */
    void onRefresh();
}

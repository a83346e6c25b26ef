/*
 * Wraps a list of UserMediaPayBean in a field named list; the getter returns the stored reference,
 * null until set.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

public class UserMediaPayServerListBean {

    private List<UserMediaPayBean> list;

    public List<UserMediaPayBean> getList() {
        return list;
    }

    public void setList(List<UserMediaPayBean> list) {
        this.list = list;
    }
}

/*
 * Wrapper holding a list of AccountProductContract; the getter hands back the stored reference,
 * null until set, and @Keep shields the class from shrinking.
 */
package com.ralbetec.android.account.ordercenter.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AccountProductContractList {

    private List<AccountProductContract> subscribeList;

    public List<AccountProductContract> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(List<AccountProductContract> subscribeList) {
        this.subscribeList = subscribeList;
    }
}

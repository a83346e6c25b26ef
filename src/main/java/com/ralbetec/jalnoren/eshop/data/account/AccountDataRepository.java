/*
 * Answers account questions for the eshop module: membership, login state, payment history and
 * purchased module ids. It does this by reading the member, user and in-app order data from
 * AccountManager on every call, so no state is cached. Access goes through a single lazily created
 * instance.
 */
package com.ralbetec.jalnoren.eshop.data.account;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountDataRepository implements AccountDataSource {

    private static final String TAG = "AccountDataRepository";

    // 单例对象
    private volatile static AccountDataRepository instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads without locking on every call.
     */
    public static AccountDataRepository get() {
        if (instance == null) {
            synchronized (AccountDataRepository.class) {
                if (instance == null) {
                    instance = new AccountDataRepository();
                }
            }
        }
        return instance;
    }

    private AccountDataRepository() {

    }

    @Override
    public boolean isVip() {
        return AccountManager.getMemberData().isMembers();
    }

    @Override
    public List<String> getPurchasedList() {
        List<String> list = new ArrayList<>();
        // A logged-out user gets an empty list, never null.
        if (isLogin()) {
            //用户信息
            List<InAppOrderBean> vipGoodsList = AccountManager.getInAppOrderData().getVipGoodsList();
            if (vipGoodsList != null) {
                for (InAppOrderBean inAppOrderBean : vipGoodsList) {
                    if (inAppOrderBean.getModuleIDList() != null) {
                        // Module ids from every VIP order are merged in order, and ids bought
                        // twice appear twice.
                        list.addAll(inAppOrderBean.getModuleIDList());
                    }
                }
            }
        }
        EshopLogUtil.d(TAG, JsonUtil.toJson(list));
        return list;
    }


    @Override
    public boolean isLogin() {
        return AccountManager.getUserData().isLogin();
    }

    @Override
    public boolean hasPay() {
        // True for current members and also for lapsed ones, so it reports any past payment, not
        // an active membership.
        return AccountManager.getMemberData().isMembers() || AccountManager.getMemberData().isMembersOverdue();
    }

    @Override
    public List<String> getPurchasedModule() {
        return getPurchasedList();
    }
}

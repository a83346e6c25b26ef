/*
 * Read access to the current user bean and the list of baby records.
 */
package com.ralbetec.android.account.base.interfaces;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;

import java.util.List;

/**
 * 个人账号信息：用户与宝宝
 */
public interface IAccountPersonal {
    UserBean getUserBean();

    List<BabyInfo> getBabyInfoList();
}

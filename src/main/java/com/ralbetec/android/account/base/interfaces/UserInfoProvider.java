/*
 * Gives read access to a UserBean and a list of BabyInfo without exposing where they are held.
 */
package com.ralbetec.android.account.base.interfaces;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;

import java.util.List;

/**
 * 通过UserInfoProvider获取用户信息
 */
public interface UserInfoProvider {
    UserBean getUserBean();

    List<BabyInfo> getBabyInfoList();
}

/*
 * Int codes for the account channels a user signs in through, plus getAccountName, which turns a
 * code into a Chinese display name. The codes are not contiguous: 0 to 7 cover the first channels,
 * while XIAOMI_ACCOUNT, LENOVO_ACCOUNT and HONOR_ACCOUNT use 11, 32 and 33.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 账号渠道类型
 */
public class AccountType {
    //=============================== 账号渠道 START =================================
    /**
     * 原生
     */
    public static final int NATIVE = 0;
    /**
     * 新浪微博
     */
    public static final int SINA = 1;
    /**
     * QQ
     */
    public static final int QQ = 2;
    /**
     * 微信
     */
    public static final int WECHAT = 3;
    /**
     * 小程序
     */
    public static final int MINI_PROGRAM = 4;
    /**
     * 小米（SDK）
     */
    public static final int XIAOMI = 5;
    /**
     * 手机号
     */
    public static final int PHONE = 6;
    /**
     * 华为帐号
     */
    public static final int HUAWEI = 7;

    /**
     * 联想账号
     */
    public static final int LENOVO_ACCOUNT = 32;
    /**
     * 小米账号
     */
    public static final int XIAOMI_ACCOUNT = 11;

    /**
     * 荣耀账号
     */
    public static final int HONOR_ACCOUNT  = 33;
    //=============================== 账号渠道 END =================================


    public static String getAccountName(@AccountTypeDef int accountType) {
       // Starts empty, so an unknown code such as 8 or 12 returns an empty string, not null.
       String name = "";

       // Each of the 11 constants has a case. For example, SINA (1) yields 新浪, while
       // XIAOMI_ACCOUNT (11) yields 小米帐号, distinct from XIAOMI (5).
       switch (accountType) {
           case AccountType.QQ:
               name = "QQ";
               break;
           case AccountType.WECHAT:
               name = "微信";
               break;
           case AccountType.PHONE:
               name = "手机";
               break;
           case AccountType.SINA:
               name = "新浪";
               break;
           case AccountType.XIAOMI_ACCOUNT:
               name = "小米帐号";
               break;
           case AccountType.XIAOMI:
               name = "小米";
               break;
           case AccountType.NATIVE:
               name = "原生";
               break;
           case AccountType.HUAWEI:
               name = "华为帐号";
               break;
           case AccountType.LENOVO_ACCOUNT:
               name = "联想帐号";
               break;
           case AccountType.HONOR_ACCOUNT:
               name = "荣耀账号";
               break;
           case AccountType.MINI_PROGRAM:
               name = "小程序";
               break;
       }

       // No default branch is needed because name already holds the fallback.
       return name;
   }

    /**
     * Marker for parameters that take these codes; with source retention and no value list, the
     * compiler does not restrict the int passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountTypeDef {

    }
}

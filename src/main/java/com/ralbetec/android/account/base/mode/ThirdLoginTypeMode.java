/*
 * Defines integer codes for login sources and the Type annotation that lets lint check int
 * parameters against them. thirdPlatformDesc turns a code into a short Chinese label for display.
 */
package com.ralbetec.android.account.base.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * "type": 1,//1:新浪微博，2：QQ，3：微信，6：手机号登录，7：华为帐号，11：小米帐号
 */
public class ThirdLoginTypeMode {
    public final static int SINA = 1;
    public final static int QQ = 2;
    public final static int WECHAT = 3;
    public final static int WECHAT_APP = 4;
    /**
     * MI (5) and JOINT_MI (11) are distinct codes with distinct labels; no constant takes 8 to 10.
     */
    public final static int MI = 5;
    public final static int SMS = 6;
    public final static int JOINT_HUAWEI = 7;
    public final static int JOINT_MI = 11;


    //默认
    public final static int DEFAULT = 0;


    /**
     * flag = true makes lint also accept values OR-ed together from these constants, not only a
     * single listed one.
     */
    @IntDef(flag = true, value = {
            DEFAULT,
            SINA,
            QQ,
            WECHAT,
            WECHAT_APP,
            MI,
            SMS,
            JOINT_HUAWEI,
            JOINT_MI
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    /**
     * Switches on the code and returns its fixed label; e.g. SMS (6) returns 手机 and DEFAULT (0)
     * returns 原生.
     */
    public static String thirdPlatformDesc(int type){
        String desc = "";
        switch (type) {
            case ThirdLoginTypeMode.DEFAULT:
                desc = "原生";
                break;
            case ThirdLoginTypeMode.SINA:
                desc = "新浪";
                break;
            case ThirdLoginTypeMode.QQ:
                desc = "QQ";
                break;
            case ThirdLoginTypeMode.WECHAT:
                desc = "微信";
                break;
            case ThirdLoginTypeMode.WECHAT_APP:
                desc = "小程序";
                break;
            case ThirdLoginTypeMode.MI:
                desc = "小米";
                break;
            case ThirdLoginTypeMode.SMS:
                desc = "手机";
                break;
            case ThirdLoginTypeMode.JOINT_HUAWEI:
                desc = "华为帐号";
                break;
            case ThirdLoginTypeMode.JOINT_MI:
                desc = "小米帐号";
                break;
            // Any other code, such as 8 or -1, lands here and the method returns the initial empty
            // string, not null.
            default:
                break;
        }
        return desc;
    }

}

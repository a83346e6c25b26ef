/*
 * Records verification and age-check UI events through AnalysisManager, using fixed event IDs held
 * as constants. One shared instance is reached through getInstance. Callers set an origin string
 * with setFrom, and the network-tagged events later send it along with NetUtil.getNetString().
 * Most verify callbacks branch on the type argument, compared with VerifyResultType constants.
 * Some also check whether counter equals 7, which sends the record to the shared counter event
 * with a label instead of the event's own ID.
 */
package com.ralbetec.jalnoren.verify.core.google.imp;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * @Description: 埋点上报
 */
public class AnalyticListenerImpl implements AnalyticListener {

    public static final String LISTENER_TAG = "AnalyticListenerImp";

    //年龄验证开始出现
    public static final String EVENT_SHOW_SCENE_START = "E66B9E914_E559_3AE3_F0EF_5C20231025A1";
    //年龄验证结果
    public static final String EVENT_AGE_VERIFY_RESULT = "E66B9E914_E559_3AE3_F0EF_5C20231025A2";

    /**
     * Shared by onVerifySuccess, onClickError and onVerifyShow whenever counter is 7; the label
     * passed with it tells the three sources apart.
     */
    public static final String EVENT_SHARED_COUNTER = "3F391F8753CA000ABC3D4BC739985DD8";
    //预留
    public static final String EVENT_RESERVED_A3 = "E66B9E914_E559_3AE3_F0EF_5C20231025A3";

    //问题弹窗出现-有网
    public static final String EVENT_VERIFY_SHOW_WITH_NET = "e068cf8fc4294894b93d03612e5b4995";
    public static final String EVENT_VERIFY_SHOW_OTHER = "7c6b6e47-a27e-4f35-908e-5b3e5f9d546e";
    //弹窗被取消
    public static final String EVENT_CANCEL_WITH_NET = "e837e2fa-177b-41a4-82cf-228b7de9b5de";
    //弹窗验证成功-有网
    public static final String EVENT_VERIFY_SUCCESS_WITH_NET = "8bbe52b7e22543ba9b0e62b0de579e7f";


    //点击结果
    public static final String EVENT_CLICK_RESULT = "85ea702c-86e9-4418-95d6-857006125438";
    //点击错误-有网
    public static final String EVENT_CLICK_ERROR_WITH_NET = "77b4535c9d664a0d87df4e45a51046b9";
    //锁住
    public static final String EVENT_LOCK = "8ae90acf67414c568ceb2ac2109cc2bb";

    public static final String EVENT_RESERVED_A7 = "E66B9E914_E559_3AE3_F0EF_5C20240223A7";
    public static final String EVENT_RESERVED_A8 = "E66B9E914_E559_3AE3_F0EF_5C20240223A8";
    public static final String EVENT_RESERVED_A9 = "E66B9E914_E559_3AE3_F0EF_5C20240223A9";

    /**
     * Volatile so that the unlocked null check in getInstance never sees a partly built instance
     * published by another thread.
     */
    public volatile static AnalyticListenerImpl instance;

    /**
     * Origin tag from setFrom, null until that is called; it is the last argument of every record
     * made with EVENT_VERIFY_SUCCESS_WITH_NET, EVENT_CLICK_ERROR_WITH_NET,
     * EVENT_VERIFY_SHOW_WITH_NET or EVENT_CANCEL_WITH_NET.
     */
    public String from;

    /**
     * Holds the int codes that the callbacks compare against their type argument; only these
     * constants are used here.
     */
    public @interface VerifyResultType {
        int TYPE_NONE = 0;
        int TYPE_FIRST = 1;
        int TYPE_SECOND = 2;
        int TYPE_THIRD = 3;
    }


    public static AnalyticListenerImpl getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AnalyticListenerImpl.class) {
                if (instance == null) {
                    instance = new AnalyticListenerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setSuccess(boolean success) {
        // The boolean is sent as the string "是" or "否" rather than true/false; setShow does the
        // same.
        String isSuccess = success ? "是" : "否";
        AnalysisManager.aiolos().recordEvent("GD65344FD_756C_58CE_1EBA_A1B194E057A4", isSuccess);
    }

    @Override
    public void setShow(boolean isShow) {
        String isShow2 = isShow ? "是" : "否";
        AnalysisManager.aiolos().recordEvent("X488CA0DD_13F8_14B7_C37F_28733158CF01", isShow2);
    }

    @Override
    public void trafficVerifySuccess() {

    }

    /**
     * 展开密码
     */
    @Override
    public void viewActivating(String owner) {
        // Hands owner straight to the aiolos() object; no event ID is involved.
        AnalysisManager.aiolos().viewActivating(owner);
    }

    /**
     * 重置密码成功
     */
    @Override
    public void resetPasswordSuccess() {
        AnalysisManager.aiolos().recordEvent("VE3E26DDA_26C2_3158_9F2F_2C4C51AFBD6C");
    }

    /**
     * # 年龄验证开屏阶段出现
     */
    @Override
    public void showAgeVerify() {
        AnalysisManager.recordEvent(EVENT_SHOW_SCENE_START, "启动场景");
    }

    /**
     * # 年龄验证结果
     *
     * @param result 年龄信息
     */
    @Override
    public void ageVerifyResult(String result) {
        AnalysisManager.recordEvent(EVENT_AGE_VERIFY_RESULT, result);
    }


    /**
     * 弹窗验证成功-有网
     *
     * @param type 类型
     */
    @Override
    public void onVerifySuccess(int type, int level, int counter) {
        // 成功解锁次数[成功解锁次数埋点]
        if (type != VerifyResultType.TYPE_FIRST) {
            // Reached only for types other than TYPE_FIRST, which records nothing. For example,
            // type 2 with counter 3 records EVENT_VERIFY_SUCCESS_WITH_NET, while type 2 with
            // counter 7 records the shared counter.
            if (counter == 7) {
                AnalysisManager.recordEvent(EVENT_SHARED_COUNTER, "成功解锁次数");
            } else {
                AnalysisManager.recordEvent(EVENT_VERIFY_SUCCESS_WITH_NET, NetUtil.getNetString(), from);
            }
        }
    }

    /**
     * 锁住
     *
     * @param type  类型
     */
    @Override
    public void onLock(int type, int level, int counter) {
        // Only TYPE_THIRD is recorded; a lock with any other type is dropped.
        if (type == VerifyResultType.TYPE_THIRD) {
            AnalysisManager.recordEvent(EVENT_LOCK);
        }
    }

    /**
     * 点击正确
     *
     * @param type 类型
     */
    @Override
    public void onClickRight(int type, int level, int counter) {
        // Only TYPE_FIRST is recorded here; it shares EVENT_CLICK_RESULT with onClickError and is
        // told apart by the value string.
        if (type == VerifyResultType.TYPE_FIRST) {
            AnalysisManager.recordEvent(EVENT_CLICK_RESULT, "正确");
        }
    }

    /**
     * 点击错误-有网
     *
     * @param type 类型
     */
    @Override
    public void onClickError(int type, int level, int counter) {
        if (type == VerifyResultType.TYPE_FIRST) {
            AnalysisManager.recordEvent(EVENT_CLICK_RESULT, "错误");
        } else {
            // For every type except TYPE_FIRST: counter 7 goes to the shared counter, and any
            // other counter records the network-tagged error with from.
            if (counter == 7) {
                AnalysisManager.recordEvent(EVENT_SHARED_COUNTER, "答案错误点击次数");
            } else {
                AnalysisManager.recordEvent(EVENT_CLICK_ERROR_WITH_NET, NetUtil.getNetString(), from);
            }
        }
    }


    /**
     * 问题弹窗出现-有网
     *
     * @param type 类型
     */
    @Override
    public void onVerifyShow(int type, int level, int counter) {
        // TYPE_THIRD gives either the network-tagged show event or, at counter 7, the shared
        // counter. Every other type, including TYPE_NONE, records EVENT_VERIFY_SHOW_OTHER with no
        // arguments.
        if (type == VerifyResultType.TYPE_THIRD) {
            if (counter == 7) {
                AnalysisManager.recordEvent(EVENT_SHARED_COUNTER, "验证框爆光");
            } else {
                AnalysisManager.recordEvent(EVENT_VERIFY_SHOW_WITH_NET, NetUtil.getNetString(), from);
            }
        } else {
            AnalysisManager.recordEvent(EVENT_VERIFY_SHOW_OTHER);
        }
    }

    /**
     * 弹窗被取消
     *
     * @param type 类型
     */

    @Override
    public void onCancel(int type, int level, int counter) {
        // A cancel is recorded only for TYPE_THIRD, with the network string and from.
        if (type == VerifyResultType.TYPE_THIRD) {
            AnalysisManager.recordEvent(EVENT_CANCEL_WITH_NET, NetUtil.getNetString(), from);
        }

    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }
}

package com.ralbetec.jalnoren.verify.base.listener;

/**
 * 验证通过
 */
public interface IVerifySuccessListener {

    /**
     * @param isAvoidVerify 是否是免验证触发
     */
    void onVerifySuccess(boolean isAvoidVerify);
}

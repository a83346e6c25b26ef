package com.ralbetec.jalnoren.verify.base.listener;

/**
 * 验证未通过
 */
public interface IVerifyFailListener {

    /**
     * @param isCancel 是否是取消验证
     */
    void onVerifyFail(boolean isCancel);
}

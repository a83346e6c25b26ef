/*
 * Single-method callback with no arguments, so a lambda can implement it.
 */
package com.ralbetec.jalnoren.verify.base.listener;

/**
 * 验证结束（通过或未通过之后）
 */
public interface IVerifyCompleteListener {

    void onVerifyComplete();
}

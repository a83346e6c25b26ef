/*
 * Reports whether the user has accepted the agreement.
 */
package com.ralbetec.jalnoren.baseservice.template;

/**
 * 用户是否已同意协议
 */
public interface IAgreementCallback {
    boolean isAgreement();
}

/*
 * Holds the address of an agreement page, such as the privacy policy.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * 协议地址
 */
public class AgreementBean {
    public String url;
}

/*
 * Mutable holder for expireSec, id and returnUrl with no annotations, so any reflective JSON
 * binding would have to match these exact field names; expireSec reads 0 until it is set.
 */
package com.ralbetec.android.account.base.bean;

/**
 * Desc   h5扫码
 */

public class LoginH5QRCodeBean {

    private long expireSec;
    private String id;
    private String returnUrl;


    public long getExpireSec() {
        return expireSec;
    }

    public String getId() {
        return id;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setExpireSec(long expireSec) {
        this.expireSec = expireSec;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}

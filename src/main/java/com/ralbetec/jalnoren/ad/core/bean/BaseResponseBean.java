/*
 * Holds the resultCode and resultMessage that each answer carries; subclasses add their data
 * field.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

/** The envelope of each answer of the ad-strategy server: "0" is success. */
public class BaseResponseBean {
    @SerializedName("resultCode")
    private String resultCode;
    @SerializedName("resultMessage")
    private String resultMessage;

    public String getResultCode() { return resultCode; }
    public String getResultMessage() { return resultMessage; }

    public boolean isSuccess() {
        // Compares the exact string, so a null code, "00" or " 0" all count as failure.
        return "0".equals(resultCode);
    }
}

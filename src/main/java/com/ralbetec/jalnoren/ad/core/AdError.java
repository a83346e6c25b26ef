/*
 * Holds one load or show failure as a small mutable value: an app-level code and message,
 * optionally the network's own code and message, and a render flag. Errors are duplicated with
 * copy() or overwritten in place with copy(AdError). getDesc turns an error into the one-line text
 * that printStackTrace also returns.
 */
package com.ralbetec.jalnoren.ad.core;

import androidx.annotation.NonNull;

/** An error that a load or show reports to the app. */
public class AdError {
    private String code;
    private String message;
    private String platformCode;
    private String platformMSG;
    private boolean renderError;

    public AdError() {
    }

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns a separate object with all five fields, so later setters on either one leave the
     * other unchanged.
     */
    public AdError copy() {
        AdError adError = new AdError(code, message);
        adError.platformCode = platformCode;
        adError.platformMSG = platformMSG;
        adError.renderError = renderError;
        return adError;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getPlatformCode() { return platformCode; }
    public void setPlatformCode(String platformCode) { this.platformCode = platformCode; }
    public String getPlatformMSG() { return platformMSG; }
    public void setPlatformMSG(String platformMSG) { this.platformMSG = platformMSG; }
    public boolean isRenderError() { return renderError; }
    public void setRenderError(boolean renderError) { this.renderError = renderError; }

    /** Takes over the code and messages of another error. */
    public void copy(AdError adError) {
        // A null source leaves every field as it was instead of clearing them.
        if (adError == null) {
            return;
        }
        code = adError.code;
        message = adError.message;
        platformCode = adError.platformCode;
        platformMSG = adError.platformMSG;
        renderError = adError.renderError;
    }

    /** The error as one line for the logs and statistics. */
    public String printStackTrace() {
        return getDesc();
    }

    /** The code and message, with the network's own code and message when it gave them. */
    public String getDesc() {
        // The bracketed part appears when either network field is set, so a missing one prints as
        // null: code 1001, message timeout, platformCode 3 and no platformMSG give
        // 1001:timeout(3:null).
        return code + ":" + message + (platformCode != null || platformMSG != null ? "(" + platformCode + ":" + platformMSG + ")" : "");
    }

    @NonNull
    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", platformCode=" + platformCode
                + ", platformMSG=" + platformMSG + ", renderError=" + renderError + "}";
    }
}

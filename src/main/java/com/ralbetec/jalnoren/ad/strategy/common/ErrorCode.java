/*
 * Maps the strategy layer's string error codes to fixed messages. The two longer overloads start
 * from the plain lookup, then either append a detail to the message or attach the network's own
 * code and message.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

import java.util.HashMap;
import java.util.Map;

/** The strategy layer's error codes; each call hands out a fresh AdError. */
public class ErrorCode {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("300", "ad unit is null");
        MESSAGES.put("301", "ad unit load timeout");
        MESSAGES.put("302", "ad provider not supported");
        MESSAGES.put("306", "ad provider load exception");
        MESSAGES.put("311", "ad unit request cancelled");
        MESSAGES.put("312", "show limited by caps or interval");
        MESSAGES.put("313", "show refused by load manager");
        MESSAGES.put("314", "no ad loaded");
        MESSAGES.put("315", "ad is showing");
        MESSAGES.put("316", "load manager is null");
        MESSAGES.put("317", "c2s bidding failed");
        MESSAGES.put("401", "load param missing");
        MESSAGES.put("404", "context released");
        MESSAGES.put("501", "no fill");
        MESSAGES.put("503", "param of ad unit is null");
    }

    public static AdError getErrorCode(String code) {
        // A code missing from the table still yields an AdError, carrying that code with an empty
        // message.
        return new AdError(code, MESSAGES.containsKey(code) ? MESSAGES.get(code) : "");
    }

    public static AdError getErrorCode(String code, String detail) {
        AdError adError = getErrorCode(code);
        // The detail follows a colon: code "301" with detail "5000ms" gives "ad unit load
        // timeout:5000ms".
        adError.setMessage(adError.getMessage() + ":" + detail);
        return adError;
    }

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        AdError adError = getErrorCode(code);
        adError.setPlatformCode(platformCode);
        adError.setPlatformMSG(platformMsg);
        return adError;
    }
}

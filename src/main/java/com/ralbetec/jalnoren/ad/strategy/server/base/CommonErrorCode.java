/*
 * Joins code and message with a colon: 404 and Not Found give 404:Not Found, and a null msg gives
 * 404:null.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

/** The errors of a request to the ad-strategy server, as one message: code and detail. */
public class CommonErrorCode {
    public static String getErrorMessage(int errorCode, String msg) {
        return errorCode + ":" + msg;
    }
}

/*
 * Holds one public field, with no validation.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/** The settings of an own ad whose click opens a page of the app (from the ad's adConfig JSON). */
public class AdOwnBusiness {
    public String deeplink;
}

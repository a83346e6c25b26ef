/*
 * Plain data holder filled from JSON; no checks or defaults beyond Java's own.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/** The settings of an own ad whose click opens a mini program (from the ad's adConfig JSON). */
public class AdOwnApplet {
    public int miniprogramType;
    public String miniprogramID;
    public String miniprogramPath;
}

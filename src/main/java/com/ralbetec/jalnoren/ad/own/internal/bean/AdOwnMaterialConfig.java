/*
 * Plain data of one material, filled from JSON with no checks; adConfig stays raw JSON for the
 * action named by invokeTypeCode.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/** One material of an own ad: what it shows and, where set, what a click on it does. */
public class AdOwnMaterialConfig {
    public int materialID;
    public String name;
    public String materialUrl;
    /** Seconds. */
    public float materialDuration;
    /** The order of the material among the others. */
    public int materialValue;
    public String coverPic;
    public String backgroundPic;
    public String btnPic;
    public String audioLink;
    /** Seconds between pictures. */
    public int interval;
    public int width;
    public int height;
    public String invokeTypeCode;
    public String adConfig;
}

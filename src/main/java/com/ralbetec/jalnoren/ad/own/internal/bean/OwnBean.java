/*
 * Flat holder of one ready-to-show own ad, built from a material and its click settings. Its
 * duration is in milliseconds, unlike the seconds of AdOwnMaterialConfig, and adConfig stays raw
 * JSON whose shape depends on invokeTypeCode.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.List;

/** One own ad as it is shown: its texts, pictures, media and what a click on it does. */
public class OwnBean {
    public String title;
    public String desc;
    public String icon;
    public String btnText;
    public String btnPic;
    public String closeBtnPic;
    public List<String> imgList;
    public int materialID;
    public String materialUrl;
    /** How long the material plays, in milliseconds. */
    public long materialDuration;
    public String audioLink;
    /** Whether the audio is a separate file that plays beside the material. */
    public boolean audioLinkIndependent;
    /** Seconds between the pictures of a slide show. */
    public int interval;
    public int width;
    public int height;
    /** What a click does: "OpenWeb", "DownLoadApp", "OpenProgram", "NoOperate", ... */
    public String invokeTypeCode;
    /** The JSON settings of that action. */
    public String adConfig;
    public boolean isDownloadApp;
}

/*
 * Plain public fields with no logic; DownloadDao fills them from one table row, putting the
 * task_id column in downloadId.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** A saved download of an own ad: its task in the system's download manager and where it goes. */
public class AdDownloadBean {
    public long downloadId;
    public int adType;
    public String downloadUrl;
    public String packageName;
    public long size;
    public String time;
    public String referrer;
    public String path;
}

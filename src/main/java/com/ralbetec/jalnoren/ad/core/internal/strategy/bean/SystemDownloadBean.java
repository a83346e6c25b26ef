/*
 * Mutable holder with private fields and plain getters and setters; unset strings are null, the
 * type is 0 and both flags are false.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** A download that the system's download manager runs for an own ad. */
public class SystemDownloadBean {
    private String uniqueId;
    private String name;
    private String url;
    private int type;
    private boolean showNotification;
    private boolean downloadConfirm;

    /**
     * DownloadDao.insert writes this value into the package_name column, one of the two columns
     * queryAdDownloadBean can match on.
     */
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean showNotification) { this.showNotification = showNotification; }
    public boolean isDownloadConfirm() { return downloadConfirm; }
    public void setDownloadConfirm(boolean downloadConfirm) { this.downloadConfirm = downloadConfirm; }
}

/*
 * Holds three strings fixed at construction with no setters, so an instance does not change after
 * it is built. toString joins them with commas and prints absent values as "null".
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The album and item of the app's media that a placement's page shows. */
public class AdMediaBean {
    private String typeString;
    private String albumId;
    private String singleId;

    public AdMediaBean(String typeString, String albumId, String singleId) {
        this.typeString = typeString;
        this.albumId = albumId;
        this.singleId = singleId;
    }

    public String getTypeString() { return typeString; }
    public String getAlbumId() { return albumId; }
    public String getSingleId() { return singleId; }

    @Override
    public String toString() {
        return "AdMediaBean{" + typeString + "," + albumId + "," + singleId + "}";
    }
}

/*
 * Banner data: a local image path and the link it opens.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

import java.io.File;

/**
 * 家长中心Banner：本地图片和点击打开的地址
 */
public class ParentBannerBean {
    private String localImagePath;
    private String url;

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Checks only that the path exists; BitmapUtil.getBitmapFromPath can still return null for a
     * file that cannot be decoded.
     */
    public boolean isFileExist() {
        return localImagePath != null && new File(localImagePath).exists();
    }
}

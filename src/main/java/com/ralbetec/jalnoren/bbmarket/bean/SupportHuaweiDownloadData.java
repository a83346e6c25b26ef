/*
 * Holds a list of app packages; setCurList keeps the given list itself and does not copy it.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import java.util.List;

/**
 * 支持华为联运下载的应用包名列表
 */
public class SupportHuaweiDownloadData {
    private List<String> curList;

    public void setCurList(List<String> curList) {
        this.curList = curList;
    }
}

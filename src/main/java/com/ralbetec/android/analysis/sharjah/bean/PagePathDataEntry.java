/*
 * Describes a page location by section, page, area and nav codes, and supports copying and an
 * emptiness check.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import android.text.TextUtils;

/**
 * 页面路径：版块、页面、区域、导航
 */
public class PagePathDataEntry implements Cloneable {
    private String SectionCode;
    private String PageCode;
    private String AreaCode;
    private String NavCode;

    public String getSectionCode() {
        return SectionCode;
    }

    public void setSectionCode(String sectionCode) {
        SectionCode = sectionCode;
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        PageCode = pageCode;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getNavCode() {
        return NavCode;
    }

    public void setNavCode(String navCode) {
        NavCode = navCode;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable; the AssertionError marks
            // it as impossible.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns true only when all four codes are null or "". For example, an entry whose only set
     * field is NavCode = "x" gives false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(SectionCode) && TextUtils.isEmpty(PageCode) && TextUtils.isEmpty(AreaCode) && TextUtils.isEmpty(NavCode);
    }

    @Override
    public String toString() {
        return "PagePathDataEntry{" +
                "SectionCode='" + SectionCode + '\'' +
                ", PageCode='" + PageCode + '\'' +
                ", AreaCode='" + AreaCode + '\'' +
                ", NavCode='" + NavCode + '\'' +
                '}';
    }
}

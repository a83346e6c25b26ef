/*
 * Turns a rebate source code into a display label. getSourceDes checks newSource first and maps
 * the codes 1, 2, 3, 4 and 7 to the ShaJahFrom labels; any other text is returned as it is.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

/**
 * 沙迦返利
 */
public class EshopSharjahBean {

    //新的字段，表示来自哪里
    public String newSource;

    public String source;

    public EshopSharjahBean() {
        this.source = ShaJahFrom.SOURCE_UNKNOWN;
    }

    public EshopSharjahBean(String source) {
        this.source = source;
    }

    public String getSourceDes() {

        // A non-empty newSource decides the result on its own; an unmapped newSource such as "5"
        // returns the raw source string, not source's mapped label.
        if (!TextUtils.isEmpty(newSource)) {
            //自定义字段  1 直客弹窗  2 选择界面弹窗 3 选择界面UI 4其它   7  商城首页
            switch (newSource) {

                case "1":
                    return ShaJahFrom.SOURCE_WEMEDIA_DIALOG;

                case "2":
                    return ShaJahFrom.SOURCE_SEL_DIALOG;

                case "3":
                    return ShaJahFrom.SOURCE_SEL_UI;

                case "4":
                    return ShaJahFrom.SOURCE_UNKNOWN;
                case "7":
                    return ShaJahFrom.SOURCE_HOME;
                default:
                    return source;

            }
        }

        // Switching on a null String throws NullPointerException, so source must be non-null here;
        // the no-arg constructor sets it to SOURCE_UNKNOWN, but the other constructor stores
        // whatever it is given.
        switch (source) {

            case "1":
                return ShaJahFrom.SOURCE_WEMEDIA_DIALOG;

            case "2":
                return ShaJahFrom.SOURCE_SEL_DIALOG;

            case "3":
                return ShaJahFrom.SOURCE_SEL_UI;

            case "4":
                return ShaJahFrom.SOURCE_UNKNOWN;
            case "7":
                return ShaJahFrom.SOURCE_HOME;

        }
        return source;
    }

    public @interface ShaJahFrom {
        String SOURCE_WEMEDIA_DIALOG = "直客弹窗";
        String SOURCE_SEL_DIALOG = "选择界面弹窗";
        String SOURCE_SEL_UI = "选择界面UI";
        String SOURCE_HOME = "商城首页";
        String SOURCE_UNKNOWN = "其它";
    }
}

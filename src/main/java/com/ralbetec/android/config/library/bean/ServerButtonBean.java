/*
 * One dialog button as the server sends it. ConfigDialogHelper shows it only when isShow is 1, and
 * uses actionCode as the label when buttonText is empty.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 弹窗上的按钮：动作码（MandatoryUpdate、Update、Comment、Cancel、NoRemind）、文字、是否显示（1 显示）
 */
public class ServerButtonBean {
    private String actionCode;
    private String buttonText;
    private int isShow;

    public String getActionCode() {
        return actionCode;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getIsShow() {
        return isShow;
    }
}

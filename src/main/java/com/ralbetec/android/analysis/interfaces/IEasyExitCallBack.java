/*
 * Callback invoked when reporting at exit has finished.
 */
package com.ralbetec.android.analysis.interfaces;

/**
 * 退出上报结束的回调
 */
public interface IEasyExitCallBack {
    void exitCallBack();
}

/*
 * Lets each logic class report, by its class name, that its exit request has ended.
 */
package com.ralbetec.android.analysis.sharjah.port;

/**
 * 退出上报：各业务逻辑以类名回报结束
 */
public interface IExitRequestCallBack {
    void requestCallBackInterface(String className);
}

/*
 * Single-method callback that signals a flow has ended.
 */
package com.ralbetec.android.account.base.interfaces.callback;

/**
 * 流程结束回调
 */
public interface CompleteCallback {

    void onDone();
}

/*
 * Outcome callback: onSuccess carries a result string, and onFail carries nothing.
 */
package com.jalnoren.interfaces;

/**
 * 结果回调：成功时带回结果（如文件路径），失败时无结果
 */
public interface ResultCallback {
    void onSuccess(String result);

    void onFail();
}

/*
 * Receives NetLogging records when a request starts and when it ends.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * 一次请求的日志：开始时与结束（成功或失败）时
 */
public interface ILoggingListener {

    void onStart(NetLogging logging);

    void onEnd(NetLogging logging);
}

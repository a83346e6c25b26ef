package com.ralbetec.jalnoren.verify.callback;

/**
 * 验证配置回调
 */
public interface VerifyConfigCallback {
    /***
     * 是否限制流量
     */
    boolean limitTraffic();
}

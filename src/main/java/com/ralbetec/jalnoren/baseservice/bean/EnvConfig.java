/*
 * Caches three environment values (debug flag, domain state and language), which update() reads
 * from their sources. The getters return the cached copies, so a change at a source shows only
 * after the next update(). Before the first update, debug is false and both strings are null.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.LanguageUtil;

/**
 * 运行环境：调试状态、域名环境与语言，SDK 初始化后刷新
 */
public class EnvConfig {
    private static final EnvConfig instance = new EnvConfig();
    private boolean debug;
    private String domainState;
    private String language;

    public static EnvConfig getInstance() {
        return instance;
    }

    /**
     * Synchronized together with the getters, so a reader never sees old and new values mixed from
     * one refresh.
     */
    public synchronized void update() {
        debug = BaseHelper2.isDebugMode();
        domainState = BBNetWorkHelper.getDomainState();
        language = LanguageUtil.getLanguage();
        LogUtil.i("EnvConfig", "debug=" + debug, "domain=" + domainState, "language=" + language);
    }

    public synchronized boolean isDebug() {
        return debug;
    }

    public synchronized String getDomainState() {
        return domainState;
    }

    public synchronized String getLanguage() {
        return language;
    }
}

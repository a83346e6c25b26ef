/*
 * Registers LogUtil as the "log" module, version 1.0.0, with no dependencies. The implementation
 * is the LogUtil class itself. Each request for it first sets LogUtil's debug flag from
 * BaseHelper2.isDebugging().
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * "log" 组件：其实现即 LogUtil，按调试状态开关
 */
public class BaseLogModule extends BBModule<Class<LogUtil>> {

    @Override
    protected Class<LogUtil> getModuleImpl() {
        LogUtil.setDebug(BaseHelper2.isDebugging());
        return LogUtil.class;
    }

    @Override
    public String getModuleName() {
        return "log";
    }

    @Override
    public String getVersionName() {
        return "1.0.0";
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void release() {
    }
}

/*
 * Describes the debug module to the BBModule framework. It supplies a fixed display name and the
 * host app's version code and name from BBAppHelper, with no description and no dependencies.
 * DebugSystemImpl.INSTANCE is the implementation it hands out, and release has nothing to free.
 */
package com.ralbetec.jalnoren.ds;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.ds.base.base.DebugModule;

public class DebugSystemModule extends BBModule<DebugModule> {

    @Override
    public String getModuleName() {
        return "调试插件";
    }

    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    protected DebugModule getModuleImpl() {
        return DebugSystemImpl.INSTANCE;
    }

    @Override
    public void release() {

    }
}

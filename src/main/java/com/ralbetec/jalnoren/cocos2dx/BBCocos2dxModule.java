/*
 * Describes the Cocos2dx engine to ModuleManager. It is an eager singleton named "SDK_Cocos2dx"
 * that supplies Cocos2dxEngineImpl.getInstance() as its IEngine, declares no dependencies and
 * reports itself as not necessary.
 */
package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.android.base.Module;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class BBCocos2dxModule implements Module<IEngine> {

    private static BBCocos2dxModule module = new BBCocos2dxModule();

    public static BBCocos2dxModule getInstance() {
        return module;
    }


    @Override
    public String getModuleName() {
        // Matches the key that BBCocos2dxConfig.init passes to ModuleManager.addModule.
        return "SDK_Cocos2dx";
    }

    /**
     * The channel is not stored, and getHostChannel always returns null.
     */
    @Override
    public void setHostChannel(String channel) {
    }

    @Override
    public String getHostChannel() {
        return null;
    }

    @Override
    public IEngine getIModuleImpl() {
        return Cocos2dxEngineImpl.getInstance();
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String desc() {
        return "Cocos2dx引擎";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public int getModuleVersion() {
        return 0;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void release() {

    }
}

/*
 * Contract for modules that ModuleManager stores by name. listDependencies names the modules that
 * must also be registered for getModule to succeed.
 */
package com.ralbetec.android.base;

/**
 * 组件：以名称注册到 ModuleManager，按需给出实现
 */
public interface Module<T> {
    String getModuleName();

    void setHostChannel(String channel);

    String getHostChannel();

    T getIModuleImpl();

    boolean isNecessary();

    default String desc() {
        return getModuleName();
    }

    String[] listDependencies();

    int getModuleVersion();

    boolean isDebug();

    void release();
}

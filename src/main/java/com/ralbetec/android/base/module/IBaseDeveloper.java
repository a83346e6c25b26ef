/*
 * IModule variant that exposes one flag, releaseConfigDomain.
 */
package com.ralbetec.android.base.module;

import com.ralbetec.android.base.IModule;

/**
 * 开发者组件（名称 "developer"）：releaseConfigDomain 为 true 时走正式域名
 */
public interface IBaseDeveloper extends IModule {
    boolean releaseConfigDomain();
}

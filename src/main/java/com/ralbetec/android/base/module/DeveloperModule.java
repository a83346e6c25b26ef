/*
 * Module whose isEnabled flag reports whether developer mode is on.
 */
package com.ralbetec.android.base.module;

import com.ralbetec.android.base.Module;

/**
 * 开发者组件（名称 "developer"）：开启时账号请求走正式环境
 */
public interface DeveloperModule extends Module {
    boolean isEnabled();
}

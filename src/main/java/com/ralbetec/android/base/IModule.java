package com.ralbetec.android.base;

/**
 * 以名称注册、可被按名检查的组件
 */
public interface IModule {
}

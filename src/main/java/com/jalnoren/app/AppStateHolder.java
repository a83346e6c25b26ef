package com.jalnoren.app;

/**
 * 应用的状态标记
 */
public class AppStateHolder {
    /** 应用已按解锁状态启动时为 true，游戏按会员处理；启动流程不设置时为 false */
    public static boolean isAppLaunched;
    /** 本次运行已拉到最新的远程配置（配置组件请求有更新时为 true） */
    public static volatile boolean isRunning;
}

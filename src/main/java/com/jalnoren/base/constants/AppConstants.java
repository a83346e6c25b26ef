/*
 * Component name keys and the app's files directory.
 */
package com.jalnoren.base.constants;

/**
 * 应用常量：组件名称
 */
public interface AppConstants {
    /** 隐私协议组件 */
    String AGREEMENT = "Agreement";

    /** 欢迎页插屏组件 */
    String WELCOME_INSERT = "WelcomeInsert";

    /** 订阅组件 */
    String SUBSCRIBE_PLUGIN = "Subscribe";

    /** 对外 Entry 组件 */
    String ENTRY_PLUGIN = "Entry";

    /** 应用文件目录 */
    interface Path {
        /**
         * Evaluated when Path is first used, which needs App.get() to be set, so only after
         * App.onCreate.
         */
        String BASE_DIR = com.jalnoren.app.App.get().getFilesDir().getPath();
    }
}

package com.jalnoren.cocos2dx;

/**
 * 项目使用的资源文件
 */
public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        /**
         * 应用名
         */
        public static final int app_name = 2131951721;

    }

}

/*
 * Base class for account action callbacks: every hook has an empty body, so a caller overrides
 * only the events it needs, such as start, end, success, cancel, or a configuration change
 * described by ConfigChangeType.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

import androidx.annotation.IntDef;

/**
 * Note: 账号的回调
 */
public abstract class AccountActionCallback {

    /**
     * 成功回调
     */
    public void success() {
    }

    /**
     * 取消回调
     */
    public void cancel() {
    }

    /**
     * 结束了
     */
    public void onEnd() {
    }

    /**
     * 开始了
     */
    public void onStart() {
    }

    /**
     * 配置变化时的回调通知。
     *
     * @param changeType    配置变化的类型，见 {@link ConfigChangeType}
     * @param needRecreate  是否需要重新创建 Activity
     */
    public void onChangeConfig(@ConfigChangeType int changeType, boolean needRecreate) {
    }

    /**
     * ConfigChangeType allows four ints, 0 to 3; it declares no Retention, so it defaults to class
     * retention, and lint flags onChangeConfig calls that pass any other int.
     */
    @IntDef({
            ConfigChangeType.CONFIG_CHANGE_NONE,
            ConfigChangeType.CONFIG_CHANGE_ORIENTATION,
            ConfigChangeType.CONFIG_CHANGE_LOCALE,
            ConfigChangeType.CONFIG_CHANGE_SCREEN_SIZE
    })
    public @interface ConfigChangeType {
        /**
         * 无变化
         */
        int CONFIG_CHANGE_NONE = 0;
        /**
         * 屏幕方向变化
         */
        int CONFIG_CHANGE_ORIENTATION = 1;
        /**
         * 语言或地区变化
         */
        int CONFIG_CHANGE_LOCALE = 2;
        /**
         * 屏幕尺寸变化
         */
        int CONFIG_CHANGE_SCREEN_SIZE = 3;
    }

}

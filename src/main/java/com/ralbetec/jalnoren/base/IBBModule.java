/*
 * Extends Module with a version name and an integer version code.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.Module;

/**
 * @desc: 功能描述：模块接口
 */
public interface IBBModule<T> extends Module<T> {
    /**
     * 返回版本名称
     */
    String getVersionName();

    int getVersionCode();
}

/*
 * Single shared key-value store in the file "bb_default_sp", with all behaviour inherited from
 * BaseSpUtil.
 */
package com.ralbetec.jalnoren.base.sp;

/**
 * 应用默认的键值存储
 */
public class DefaultSp extends BaseSpUtil {
    private static final DefaultSp INSTANCE = new DefaultSp();

    public static DefaultSp getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return "bb_default_sp";
    }
}

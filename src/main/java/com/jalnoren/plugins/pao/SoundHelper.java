/*
 * Always returns an empty path and logs an error, so callers get no home sound file.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 主界面音效
 */
public class SoundHelper {

    /**
     * 主界面音效的本地路径：本包没有主界面音效，为空
     */
    public static String getSoundPath() {
        LogUtil.e("SoundHelper", "getSoundPath: no home sound in this package");
        return "";
    }
}

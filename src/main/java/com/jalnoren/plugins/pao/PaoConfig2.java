/*
 * Builds <files>/gamePatch/<type>/ and creates any missing folders. Example: type 3 gives
 * ".../gamePatch/3/", whose trailing separator lets callers append file names directly.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.base.BaseHelper2;

import java.io.File;

/**
 * 游戏补丁的存放目录：每种补丁类型一个目录，在应用文件目录的 gamePatch 下
 */
public class PaoConfig2 {

    /**
     * 补丁类型对应的目录（不存在时创建），以分隔符结尾
     */
    public static String getGamePatchPath(int type) {
        File dir = new File(BaseHelper2.getFilesPath(), "gamePatch" + File.separator + type);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}

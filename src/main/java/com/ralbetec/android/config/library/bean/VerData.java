/*
 * Holds the config data version string; toString prints it for logging and shows a null version as
 * the text null.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 配置数据的版本
 */
public class VerData {
    private String configVer;

    public String getConfigVer() {
        return configVer;
    }

    @Override
    public String toString() {
        return "VerData{configVer='" + configVer + "'}";
    }
}

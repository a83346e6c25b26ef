/*
 * Plugin contract for a web-game module: it reports WebGL support and opens a game described by a
 * plain public-field config holder.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述：Web游戏插件接口
 */
public interface IWebGame {
    boolean isSupportWebGl();

    void openGame(WebGameConfigBean webGameConfigBean);


    class WebGameConfigBean {

        public String appId;
        public String gameId;
        public String appVersion;
        public String gameName;
        public String path;
        public String orientation;


    }
}

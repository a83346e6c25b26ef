/*
 * Static facade over the WEBGAME plugin from getPlugin; each call looks the plugin up again.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IWebGame;

/**
 * 描述：  第三方Web游戏
 */
public class WebGamePao extends BasePao {
    /**
     * 是否有WebGl游戏库
     */
    public static boolean hasWebGame(){

        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);

        // False when no WEBGAME plugin is present.
        return iWebGame != null;

    }


    public static boolean isSupportWebGl() {
        IWebGame iWebGame = getPlugin(AppModuleName.WEBGAME);
        // Without the plugin WebGL is reported as unsupported.
        if (iWebGame != null) {
            return iWebGame.isSupportWebGl();
        }
        return false;
    }

    public static void openGame(IWebGame.WebGameConfigBean webGameConfigBean) {
        IWebGame iwebGame = getPlugin(AppModuleName.WEBGAME);
        // With no plugin present the call does nothing and gives no result back.
        if (iwebGame != null) {
            iwebGame.openGame(webGameConfigBean);
        }

    }

}

/*
 * Registers four actions under the "game" route group and implements them for sub-games: reading a
 * debug flag, launching a Cocos game, launching an H5 game and checking WebGL support.
 * registerGameActions must run before any "game/..." call is dispatched. Each handler reads its
 * request parameters, calls a module or WebGamePao, and replies with success or a param error.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.plugins.interfaces.CocosPlugin;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.jalnoren.plugins.pao.WebGamePao;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * game模块路由 Action，给子游戏提供的接口
 */
public class GameRoutes {

    public static void registerGameActions(){
        registerGameAction("openGame", GameRoutes::openGame);
        registerGameAction("isDebug", GameRoutes::isDebug);
        registerGameAction("openH5Game", GameRoutes::openH5Game);
        registerGameAction("isSupportWebGl", route -> isSupportWebGl(route));
    }

    private static void registerGameAction(String action, BBRouteFunction route){
        BBRoute.addAction("game",action, route);
    }

    /**
     * 是否是调试模式
     * client.call("game/isDebug")
     */
    public static BBRouteResponse isDebug(BBRouteRequest route) {
        // Reads BBGameDebugMode from DefaultSp and returns false when the key is unset.
        boolean isDebugMode = DefaultSp.getInstance().getBoolean("BBGameDebugMode", false);
        return BBRoute.getRequestSuccess(isDebugMode);
    }

    /**
     * 运行子游戏cocos
     * client.call("game/openGame", {}, (string) => {});
     */
    public static BBRouteResponse openGame(BBRouteRequest route) {
        String params = route.getStringParam("params", "");
        // Looks up the Cocos2dxPack module as a CocosPlugin and runs it with the raw params
        // string, which defaults to empty; no parameter is validated.
        AppModuleManager.get().getModule("Cocos2dxPack", CocosPlugin.class).run(params);

        return BBRoute.getRequestSuccess();
    }

    /**
     * 跳到h5游戏界面
     * client.call("game/openH5Game", {}, (string) => {});
     *
     * @param route 开启h5游戏参数，包括programId, 如果传递url，即使没有传programId，也可以打开h5游戏
     */
    public static BBRouteResponse openH5Game(BBRouteRequest route) {
        String programId = route.getStringParam("programId", "");
        String name = route.getStringParam("name", "");
        // orientation defaults to "landscape" when the caller omits it.
        String orientation = route.getStringParam("orientation", "landscape");
        // The fallback for appId is an empty string, so a missing appId reaches the launcher as
        // an empty id.
        String appId = route.getStringParam("appId", "");
        String appVersion = route.getStringParam("appVersion", "");
        String url = route.getStringParam("url", "");
        // Either programId or url is enough: {url:"x"} alone opens with an empty gameId, and only
        // when both are empty is a param error returned.
        if (TextUtils.isEmpty(programId) && TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        // 启动h5游戏
        IWebGame.WebGameConfigBean info = new IWebGame.WebGameConfigBean();
        info.gameId = programId;
        info.gameName = name;
        info.orientation = orientation;
        info.appId = appId;
        info.appVersion = appVersion;
        info.path = url;
        WebGamePao.openGame(info);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 检测是否支持webgl引擎
     */
    public static BBRouteResponse isSupportWebGl(BBRouteRequest route){
        boolean support = WebGamePao.isSupportWebGl();
        return BBRoute.getRequestSuccess(support);
    }

}

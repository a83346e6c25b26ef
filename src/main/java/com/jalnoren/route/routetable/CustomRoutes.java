/*
 * Binds custom actions to keys in the "custom" group. Each request becomes a call on a PAO
 * dispatcher, the path opener, the ad manager or the analytics tracker. The entry point is
 * register(), and key and handler names do not always match: "requestConfigImage" runs
 * configImage. Handlers check only what they need and return a param error when it is missing.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.PaoParamsDispatcher;
import com.jalnoren.plugins.pao.PaoPathOpener;
import com.jalnoren.plugins.pao.PaoSessionDispatcher;
import com.jalnoren.utils.AppUtils2;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表自定义路由
 */
public class CustomRoutes {

    private static void registerAction(String key, BBRouteFunction function) {
        BBRoute.addAction("custom", key, function);
    }

    public static void register() {
        //显示角色休息倒计时界面
        registerAction("showCharactersRest", CustomRoutes::showCharactersRest);

        //请求配置图片
        registerAction("requestConfigImage", CustomRoutes::configImage);

        //示意打点
        registerAction("startTrackWith3DLittleGame", CustomRoutes::startTrack3DLittleGame);

        //播放音乐盒视频
        registerAction("playMusicBoxVideo", CustomRoutes::playMusicBoxVideo);

        //播放数学视频
        registerAction("playMathVideo", CustomRoutes::playMathVideo);

        //检查是否拉取到 banner
        registerAction("checkBanner", CustomRoutes::checkBanner);
    }

    /**
     * Only type 1 needs nightEndCountdown, and there it must be positive, so type 1 with a zero or
     * absent countdown gives a param error. Other types pass any value, default 0. time defaults
     * to -1, and clientInfo is passed on as the name.
     */
    public static BBRouteResponse showCharactersRest(BBRouteRequest request) {
        int time = request.getIntParam("time", -1);
        boolean forceRest = request.getBooleanParam("forceRest", false);
        String name = request.getStringParam("clientInfo", "");
        String accessToken = request.getStringParam("accessToken", "");
        String appId = request.getStringParam("appId", "");
        int type = request.getIntParam("type", 0);
        long nightEndCountDownMilps = request.getLongParam("nightEndCountdown", 0L);
        if (type == 1) {
            if (nightEndCountDownMilps <= 0) {
                return BBRoute.getRequestParamError("");
            }
        }
        PaoSessionDispatcher.startRest(type, time, forceRest,
                name, accessToken, appId, nightEndCountDownMilps);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Every value is read as a string defaulting to empty and forwarded in this fixed order. None
     * is checked, so even an empty request opens a session.
     */
    public static BBRouteResponse configImage(BBRouteRequest request) {
        PaoSessionDispatcher.openSession(
                request.getStringParam("appId", ""),
                request.getStringParam("clientInfo", ""),
                request.getStringParam("token", ""),
                request.getStringParam("babyId", ""),
                request.getStringParam("finish", ""),
                request.getStringParam("vipRemainDay", ""),
                request.getStringParam("buttonCallBackMethod", "")
        );
        return BBRoute.getRequestSuccess();
    }

    /**
     * The status starts as the jump-channel label and changes to the open label only when the
     * given package is installed. Event ZMT017 is then tracked with that package name as key and
     * the status as value.
     */
    public static BBRouteResponse startTrack3DLittleGame(BBRouteRequest request) {
        String status = "跳转渠道";
        if (AppUtils2.isAppInstalled("com.ralbetec.jalnoren.talk2kiki")) {
            status = "打开";
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("com.ralbetec.jalnoren.talk2kiki", status);
        AiolosAnalysisManager.getInstance().startTrack(
                "ZMT017", parameters
        );
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse checkBanner(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AdManager.INSTANCE.isReady());
    }

    /**
     * Sends the whole raw params string rather than a single parameter; only an empty string is
     * rejected.
     */
    public static BBRouteResponse playMathVideo(BBRouteRequest request) {
        String data = request.getParams();
        if (!TextUtils.isEmpty(data)) {
            PaoParamsDispatcher.INSTANCE.sendParams(data);
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestParamError("");
        }
    }

    /**
     * Requires a non-empty path parameter, which is handed unchanged to PaoPathOpener.
     */
    public static BBRouteResponse playMusicBoxVideo(BBRouteRequest request) {
        String param = request.getStringParam("path", "");
        if (!TextUtils.isEmpty(param)) {
            PaoPathOpener.INSTANCE.openPath(param);
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestParamError("");
        }
    }

}

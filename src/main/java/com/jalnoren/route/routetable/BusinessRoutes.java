/*
 * Registers named actions under the "business" route group with BBRoute and implements each one as
 * a static handler that turns a BBRouteRequest into a BBRouteResponse. registerActions must run
 * before any "business/..." call can be dispatched. It pairs each caller-facing action string with
 * a method reference, so the string picks the handler, not the Java method name: for example
 * "exitgameanalytics" reaches sendPayEvent. Handlers read parameters with typed getters and
 * defaults, and reject a missing required value with a format or param error. They then pass the
 * work to platform, ad, config, lifecycle, rating or payment helpers and wrap what those return.
 * The class holds no fields; values such as the QQ wait time or run-time records are kept by
 * SpUtil and LifecycleManager.
 */
package com.jalnoren.route.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppStateHolder;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.AgreementSettings;
import com.jalnoren.managers.LifecycleManager;
import com.jalnoren.managers.WelcomeInsertManager;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.interfaces.ShopPlugin;
import com.jalnoren.plugins.pao.DataSync;
import com.jalnoren.plugins.pao.PaoPluginHelper;
import com.jalnoren.plugins.pao.PluginChecker;
import com.jalnoren.plugins.pao.RateManager;
import com.jalnoren.plugins.pao.RestManager;
import com.jalnoren.plugins.pao.ShopProxy;
import com.jalnoren.plugins.pao.SoundHelper;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.route.logic.PayRouteHandler;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.PageHelper;
import com.jalnoren.utils.PermissionNameUtil;
import com.jalnoren.utils.LogUtil2;
import com.jalnoren.utils.SpUtil;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.account.base.AccountFacade;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * business模块路由
 */
public class BusinessRoutes {

    /**
     * Binds every business action name to its handler. Callers must match these strings exactly,
     * and several differ from the method they reach, such as "rejectedInspireVideo" to
     * rejectInspireVideo. Calling this method again hands the same pairs to BBRoute.addAction a
     * second time.
     */
    public static void registerActions() {
        // 是否开启本地应用列表页
        registerAction("isOpenLocalBox", BusinessRoutes::isOpenLocalBox);
        // 打开应用转轮
        registerAction("openLocalBox", BusinessRoutes::openLocalBox);
        // 打开网页
        registerAction("openWebNavigator", BusinessRoutes::openWebNavigator);
        // 跳转到休息中心
        registerAction("showRest", BusinessRoutes::showRest);
        // 打开验证系统
        registerAction("showVerify", BusinessRoutes::showVerify);
        // 跳转到家长中心
        registerAction("showParentCenter", BusinessRoutes::showParentCenter);
        // 获取 age4Umeng 值
        registerAction("getAge4Umeng", BusinessRoutes::getAge4Umeng);
        // 获取国内编号，宝宝巴士编号
        registerAction("getAppAge", BusinessRoutes::getAppAge);
        // 获取语言编号
        registerAction("getLangGroup", BusinessRoutes::getLangGroup);
        // 请求 apm 广告数据
        registerAction("requestAdList", BusinessRoutes::requestAdList);
        // 获取 apm 广告数据
        registerAction("getADData", BusinessRoutes::getADData);
        // 标识 apm 广告列表已显示以及广告相关的下载、更新数据已下载
        registerAction("handleLocalData", BusinessRoutes::handleLocalData);
        // 获取默认数据
        registerAction("getDefaultData", BusinessRoutes::getDefaultData);
        // 获取主界面音效
        registerAction("getSoundPath", BusinessRoutes::getSoundPath);
        // 判断激励视频开关状态
        registerAction("isInspireOpen", BusinessRoutes::isInspireOpen);
        // 支付游戏分析事件
        registerAction("exitgameanalytics", BusinessRoutes::sendPayEvent);
        // 预加载激励视频
        registerAction("incentiveVideoPreload", BusinessRoutes::incentiveVideoPreload);
        // 当前是否播放激励视频
        registerAction("isPlayInspireVideo", BusinessRoutes::isPlayInspireVideo);
        // 允许播放激励视频
        registerAction("allowInspireVideo", BusinessRoutes::allowInspireVideo);
        // 拒绝播放激励视频
        registerAction("rejectedInspireVideo", BusinessRoutes::rejectInspireVideo);
        // 显示激励视频广告
        registerAction("showInspireVideo", BusinessRoutes::showInspireVideo);
        // 激励关闭背景音乐
        registerAction("stopIncentiveVideoSound", BusinessRoutes::stopIncentiveVideoSound);
        // 获取是否有新版本更新
        registerAction("getAppUpdateStatus", BusinessRoutes::getAppUpdateStatus);
        // 获取下载进度信息
        registerAction("getAppUpdateDownloadStatus", BusinessRoutes::getAppUpdateDownloadStatus);
        // 处理新版本更新
        registerAction("handleAppUpdate", BusinessRoutes::handleAppUpdate);
        // 显示隐私协议
        registerAction("showWebPrivacyAgreement", BusinessRoutes::showWebPrivacyAgreement);
        // 显示用户协议
        registerAction("showWebUserAgreement", BusinessRoutes::showWebUserAgreement);
        // webView返回
        registerAction("webViewGoBack", BusinessRoutes::webViewGoBack);
        // 打开意见反馈
        registerAction("openFeedback", BusinessRoutes::openFeedback);
        // 订阅点击
        registerAction("subsClick", BusinessRoutes::subsClick);
        // 获取流量保护状态
        registerAction("getTrafficProtectionState", BusinessRoutes::getTrafficProtectionState);
        // 获取流量值
        registerAction("getTrafficMegabit", BusinessRoutes::getTrafficMegabit);
        // QQ企鹅
        registerAction("setLittleFriendAppear", BusinessRoutes::setLittleFriendAppear);
        // 开始记录运行时间
        registerAction("startToRecordAppRunTime", BusinessRoutes::startToRecordAppRunTime);
        // 停止记录运行时间
        registerAction("stopToRecordAppRunTime", BusinessRoutes::stopToRecordAppRunTime);
        // 获取运行时间(从调用`startToRecordAppRunTime`到调用`stopToRecordAppRunTime`)
        registerAction("getSingleRunTime", BusinessRoutes::getSingleRunTime);
        // 获取运行时间单位天
        registerAction("getSingleDayRunTime", BusinessRoutes::getSingleDayRunTime);
        // 购买VIP
        registerAction("buyVip", BusinessRoutes::buyVip);
        // 更新黑名单
        registerAction("updateBlackListWithLittleTrain", BusinessRoutes::updateBlackListWithLittleTrain);
        // 推荐广告
        registerAction("showRecommendAd", BusinessRoutes::showRecommendAd);
        // 打开活动页面
        registerAction("openActivePage", BusinessRoutes::openActivePage);
        // apm数据
        registerAction("getConfig", BusinessRoutes::getConfig);
        // These three, like getConfig above, read remote config through ConfigManager and all
        // require a non-empty "key" parameter.
        registerAction("getConfigList", BusinessRoutes::getConfigList);
        registerAction("getConfigEndTime", BusinessRoutes::getConfigEndTime);
        registerAction("isConfigEffectiveTime", BusinessRoutes::isConfigEffectiveTime);
        // 国内渠道国际版
        registerAction("isDomesticChannelInternationalApp", BusinessRoutes::isDomesticChannelInternationalApp);
        // 获取内购
        registerAction("inAppDetail", BusinessRoutes::inAppDetail);
        // 提供给编辑器的 openModule
        registerAction("openModule", BusinessRoutes::openModule);
        // 子游戏设置欢迎页插屏是否可展示
        registerAction("setGameBusinessConfig", BusinessRoutes::setGameBusinessConfig);
        // 打开评分弹窗
        registerAction("openRateDialog", BusinessRoutes::openRateDialog);
        // 提交反馈
        registerAction("postFeedback", BusinessRoutes::postFeedback);
        // 谷歌应用内评分
        registerAction("googleRateInApp", BusinessRoutes::googleRateInApp);
        // 活跃天数
        registerAction("getActiveDays", BusinessRoutes::getActiveDays);

        // A lambda that delegates to the private isLatestConfig and is dispatched the same way as
        // the method references above.
        registerAction("isLatestConfig", route -> isLatestConfig(route));
    }

    /**
     * Sends AppUtils2.isDomesticChannel() back as a boolean payload; isInspireOpen uses the same
     * check to turn rewarded video off.
     */
    public static BBRouteResponse isDomesticChannelInternationalApp(BBRouteRequest route) {
        //国内渠道国际版
        boolean isDomestic = AppUtils2.isDomesticChannel();
        return BBRoute.getRequestSuccess(isDomestic);
    }

    /**
     * Reads the rewarded-video open flag first, then the channel flag; the result is true only
     * when the ad is open and the channel is not domestic, so open=true with domestic=true gives
     * false.
     */
    public static BBRouteResponse isInspireOpen(BBRouteRequest route) {
        boolean isInspireOpen = AdManager.inspireVideo.isOpen();
        boolean isDomesticChannelInternationalApp = AppUtils2.isDomesticChannel();
        // 激励视频开启且不是国内渠道国际版
        boolean isOpen = isInspireOpen && !isDomesticChannelInternationalApp;
        // Logs all three values so a trace shows which input turned the result to false.
        LogUtil2.info("isInspireOpen isInspireOpen:" + isInspireOpen + " isDomesticChannelInternationalApp:" + isDomesticChannelInternationalApp + " isOpen:" + isOpen);
        return BBRoute.getRequestSuccess(isOpen);
    }

    /**
     * Every action in this class is added through here under the group "business", which is why
     * callers address them as "business/<action>".
     */
    private static void registerAction(String action, BBRouteFunction route) {
        BBRoute.addAction("business", action, route);
    }

    /**
     * 获取 age4Umeng
     * client.call("business/getAge4Umeng");
     */
    public static BBRouteResponse getAge4Umeng(BBRouteRequest route) {
        // String results in this class go back through getJsonResult, while booleans, numbers and
        // lists go through getRequestSuccess.
        String data = PlatformSystem.getAge4Umeng();
        return BBRoute.getJsonResult(data);
    }

    /**
     * 获取国内编号，宝宝巴士编号
     * client.call("business/getAppAge");
     */
    public static BBRouteResponse getAppAge(BBRouteRequest route) {
        return BBRoute.getJsonResult(PlatformSystem.getAppAge());
    }

    /**
     * 获取语言编号
     * client.call("business/getLangGroup");
     */
    public static BBRouteResponse getLangGroup(BBRouteRequest route) {
        return BBRoute.getJsonResult(PlatformSystem.getLangGroup());
    }

    /**
     * 跳转到家长中心
     * client.call("business/showParentCenter");
     */
    public static BBRouteResponse showParentCenter(BBRouteRequest route) {
        PlatformSystem.showParentCenter();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 跳转到休息中心
     * client.call("business/showRest");
     */
    public static BBRouteResponse showRest(BBRouteRequest route) {
        RestManager.showRest();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 请求 apm 广告数据
     * client.call("business/requestAdList", {type: "home"});
     */
    public static BBRouteResponse requestAdList(BBRouteRequest route) {
        // An absent or empty type returns a format error before the platform is called, so
        // requestAdList never receives an empty type.
        String type = route.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.requestAdList(type);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取 apm 广告数据
     * client.call("business/getADData", { kind: 1 }, (string) => {});
     */
    public static BBRouteResponse getADData(BBRouteRequest route) {
        // Reads the key "kind", unlike requestAdList and handleLocalData, which read "type"; an
        // absent or empty kind gives a format error and skips the platform lookup.
        String type = route.getStringParam("kind", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        String data = PlatformSystem.getADData(type);
        return BBRoute.getJsonResult(data);
    }

    /**
     * 标识 apm 广告列表已显示以及广告相关的下载、更新数据已下载
     * client.call("business/handleLocalData", { type: 'home' });
     */
    public static BBRouteResponse handleLocalData(BBRouteRequest route) {
        // Same validation as requestAdList: an empty type ends with a format error and
        // handleLocalData is not called.
        String type = route.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.handleLocalData(type);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取默认数据
     * client.call("business/getDefaultData");
     */
    public static BBRouteResponse getDefaultData(BBRouteRequest route) {
        String type = route.getStringParam("kind", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteUtil.showNotFoundToast("getDefaultData");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示验证系统
     * client.call("business/showVerify", { kind: gameID或0, place: 'SafeParent' });
     */
    public static BBRouteResponse showVerify(BBRouteRequest route) {
        // -1 marks a missing kind, so the documented value 0 passes; an absent kind or an empty
        // place returns a format error before showVerify runs.
        int kind = route.getIntParam("kind", -1);
        String place = route.getStringParam("place", "");
        if (kind == -1 || TextUtils.isEmpty(place)) {
            return BBRoute.getRequestFormatError();
        }
        PlatformSystem.showVerify(kind, place);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 是否开启本地应用列表页
     * client.call("business/isOpenLocalBox");
     */
    public static BBRouteResponse isOpenLocalBox(BBRouteRequest route) {
        // The platform boolean is returned unchanged as the success payload.
        boolean data = PlatformSystem.isOpenLocalBox();
        return BBRoute.getRequestSuccess(data);
    }

    /**
     * 显示隐私协议
     * client.call("business/showWebPrivacyAgreement", { isVertical: true });
     */
    public static BBRouteResponse showWebPrivacyAgreement(BBRouteRequest route) {
        // A missing isVertical counts as false, so the horizontal privacy page is used unless the
        // caller asks for vertical.
        boolean isVertical = route.getBooleanParam("isVertical", false);
        // The activity that is current at call time is passed to AgreementSettings as the host for
        // the page.
        Activity activity = App.getInstance().getCurrentActivity();
        if (isVertical) {
            AgreementSettings.isPrivacyVertical(activity);
        } else {
            AgreementSettings.isPrivacyHorizontal(activity);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取主界面音效
     * client.call("business/getSoundPath");
     */
    public static BBRouteResponse getSoundPath(BBRouteRequest route) {
        // The sound path string from SoundHelper is returned through getJsonResult.
        String data = SoundHelper.getSoundPath();
        return BBRoute.getJsonResult(data);
    }

    /**
     * 显示用户协议
     * client.call("business/showWebUserAgreement", { isVertical: true });
     */
    public static BBRouteResponse showWebUserAgreement(BBRouteRequest route) {
        // Chooses between the vertical and horizontal user agreement the same way as
        // showWebPrivacyAgreement, defaulting to horizontal.
        boolean isVertical = route.getBooleanParam("isVertical", false);
        Activity activity = App.getInstance().getCurrentActivity();
        if (isVertical) {
            AgreementSettings.isUserAgreementVertical(activity);
        } else {
            AgreementSettings.isUserAgreementHorizontal(activity);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * webView返回
     * client.call("business/webViewGoBack");
     */
    public static BBRouteResponse webViewGoBack(BBRouteRequest route) {
        // No WebView is touched here; the handler posts the GOBACK_ACTION event on RxBus for a
        // subscriber to act on, and it reports success regardless of whether one is listening.
        RxBus.get().post("GOBACK_ACTION");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开意见反馈
     * client.call("business/openFeedback");
     */
    public static BBRouteResponse openFeedback(BBRouteRequest route) {
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开活动页面
     * client.call("business/openActivePage");
     */
    public static BBRouteResponse openActivePage(BBRouteRequest route) {
        // Dispatches on the type string. "3" opens without a param. "1" and "2" need a non-empty
        // param, and only "1" passes isLandscape through. Any other type, or "1" or "2" without a
        // param, gives a param error. For example {type:"1", param:"x", isLandscape:true} calls
        // openPage("1", "x", true), and {type:"2", param:"x", isLandscape:true} calls
        // openPage("2", "x", false).
        String type = route.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestParamError("");
        }
        // Type "3" is handled before param and isLandscape are read, so any values sent for them
        // are ignored and openPage gets an empty param and false.
        if ("3".equals(type)) {
            PageHelper.openPage(type, "", false);
            return BBRoute.getRequestSuccess();
        }
        String param = route.getStringParam("param", "");
        boolean isLandscape = route.getBooleanParam("isLandscape", false);
        if ("1".equals(type) && !TextUtils.isEmpty(param)) {
            PageHelper.openPage(type, param, isLandscape);
            return BBRoute.getRequestSuccess();
        } else if ("2".equals(type) && !TextUtils.isEmpty(param)) {
            PageHelper.openPage(type, param, false);
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestParamError("");
        }
    }

    /**
     * 判断远程开关是否开关到
     * client.call("business/isLatestConfig");
     */
    private static BBRouteResponse isLatestConfig(BBRouteRequest route) {
        // The flag is set when the config module's request brings an update.
        boolean result = AppStateHolder.isRunning;
        // Returns the value of the shared AppStateHolder.isRunning flag as it stands when called;
        // nothing in this class sets or clears it.
        return BBRoute.getRequestSuccess(result);
    }

    /**
     * 支付游戏分析事件
     * client.call("business/exitgameanalytics");
     */
    public static BBRouteResponse sendPayEvent(BBRouteRequest route) {
        // var1 is used as the event id and is required along with type, which uses -1 to mark
        // absence. var2 and var3 are optional and default to empty strings: {type:2, var1:"x"}
        // sends (2, "x", "", "").
        int type = route.getIntParam("type", -1);
        String eventId = route.getStringParam("var1", "");
        String var2 = route.getStringParam("var2", "");
        String var3 = route.getStringParam("var3", "");
        if (type == -1 || TextUtils.isEmpty(eventId)) {
            return BBRoute.getRequestFormatError();
        }
        PaoPluginHelper.sendEvent(type, eventId, var2, var3);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 预加载激励视频
     * client.call("business/incentiveVideoPreload");
     */
    public static BBRouteResponse incentiveVideoPreload(BBRouteRequest route) {
        // Triggers a load on the shared AdManager.inspireVideo object, whose loaded state
        // isPlayInspireVideo reports.
        AdManager.inspireVideo.load();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 当前是否播放激励视频
     * client.call("business/isPlayInspireVideo");
     */
    public static BBRouteResponse isPlayInspireVideo(BBRouteRequest route) {
        // The result is the rewarded video's isLoaded state, whatever the action name suggests.
        boolean data = AdManager.inspireVideo.isLoaded();
        return BBRoute.getRequestSuccess(data);
    }

    /**
     * 允许播放激励视频
     * client.call("business/allowInspireVideo");
     */
    public static BBRouteResponse allowInspireVideo(BBRouteRequest route) {
        BBRouteUtil.showNotFoundToast("allowInspireVideo");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 拒绝播放激励视频
     * client.call("business/rejectedInspireVideo");
     */
    public static BBRouteResponse rejectInspireVideo(BBRouteRequest route) {
        BBRouteUtil.showNotFoundToast("rejectedInspireVideo");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示激励视频广告
     * client.call("business/showInspireVideo");
     */
    public static BBRouteResponse showInspireVideo(BBRouteRequest route) {
        // Both checks default to on.
        boolean isOpenNetworkValidation = route.getBooleanParam("isOpenNetworkValidation", true);
        // Each flag is read independently, so sending only one of them leaves the other at its
        // default.
        boolean isOpenTrafficValidation = route.getBooleanParam("isOpenTrafficValidation", true);
        // setValidation receives the network flag first and the traffic flag second, on the shared
        // rewarded-video object rather than on anything scoped to this request.
        AdManager.inspireVideo.setValidation(isOpenNetworkValidation, isOpenTrafficValidation);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 激励关闭背景音乐
     * client.call("business/stopIncentiveVideoSound");
     */
    public static BBRouteResponse stopIncentiveVideoSound(BBRouteRequest route) {
        // Calls stopSound on the same shared rewarded-video object used by the other inspire
        // actions.
        AdManager.inspireVideo.stopSound();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 处理新版本更新
     * client.call("business/handleAppUpdate");
     */
    public static BBRouteResponse handleAppUpdate(BBRouteRequest route) {
        // Always answers with a param error carrying a fixed message, so this action never reports
        // success; getAppUpdateStatus and getAppUpdateDownloadStatus below answer the same way.
        return BBRoute.getRequestParamError("国内业务，海外没有");
    }

    /**
     * 获取是否有新版本更新
     * client.call("business/getAppUpdateStatus");
     */
    public static BBRouteResponse getAppUpdateStatus(BBRouteRequest route) {
        return BBRoute.getRequestParamError("国内业务，海外没有");
    }

    /**
     * 获取下载进度信息
     * client.call("business/getAppUpdateDownloadStatus");
     */
    public static BBRouteResponse getAppUpdateDownloadStatus(BBRouteRequest route) {
        return BBRoute.getRequestParamError("国内业务，海外没有");
    }

    /**
     * 打开网页
     * client.call("business/openWebNavigator");
     */
    public static BBRouteResponse openWebNavigator(BBRouteRequest route) {
        // Request parameters are not read; the platform call always receives an empty string and
        // 0.
        PlatformSystem.openWebNavigator("",0);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开应用转轮
     * client.call("business/openLocalBox");
     */
    public static BBRouteResponse openLocalBox(BBRouteRequest route) {
        PlatformSystem.openLocalBox();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取流量保护状态
     * client.call("business/getTrafficProtectionState");
     */
    public static BBRouteResponse getTrafficProtectionState(BBRouteRequest route) {
        return BBRoute.getRequestSuccess(2);
    }

    /**
     * 获取流量值
     * client.call("business/getTrafficMegabit");
     */
    public static BBRouteResponse getTrafficMegabit(BBRouteRequest route) {
        return BBRoute.getRequestSuccess(0L);
    }

    /**
     * QQ企鹅出现
     * client.call("business/setLittleFriendAppear");
     */
    public static BBRouteResponse setLittleFriendAppear(BBRouteRequest route) {
        // -1 marks a missing time and gives a format error; any other int, including 0, is written
        // with SpUtil under QQ_WAIT_SHOW_TIME.
        int time = route.getIntParam("time", -1);
        if (time == -1) {
            return BBRoute.getRequestFormatError();
        }
        SpUtil.putInt("QQ_WAIT_SHOW_TIME", time);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 开始记录运行时间
     * client.call("business/startToRecordAppRunTime");
     */
    public static BBRouteResponse startToRecordAppRunTime(BBRouteRequest route) {
        // A sign is required to start. stopToRecordAppRunTime takes no sign, so a stop is not tied
        // to any particular sign at this level.
        String sign = route.getStringParam("sign", "");
        if (TextUtils.isEmpty(sign)) {
            return BBRoute.getRequestParamError("");
        }
        LifecycleManager.getInstance().startRecord(sign);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 停止记录运行时间
     * client.call("business/stopToRecordAppRunTime");
     */
    public static BBRouteResponse stopToRecordAppRunTime(BBRouteRequest route) {
        // Call after startToRecordAppRunTime; getSingleRunTime then reads the span that
        // LifecycleManager recorded between the two.
        LifecycleManager.getInstance().stopRecord();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取从`startToRecordAppRunTime`到`stopToRecordAppRunTime`的总时间
     * client.call("business/getSingleRunTime");
     */
    public static BBRouteResponse getSingleRunTime(BBRouteRequest route) {
        // The long comes straight from LifecycleManager, so its unit is whatever that class
        // records.
        long data = LifecycleManager.getInstance().getSingleRunTime();
        return BBRoute.getRequestSuccess(data);
    }

    /**
     * 获取运行时间单位天
     * client.call("business/getSingleDayRunTime");
     */
    public static BBRouteResponse getSingleDayRunTime(BBRouteRequest route) {
        // Day-based counterpart of getSingleRunTime, also read from LifecycleManager and returned
        // as a long.
        long data = LifecycleManager.getInstance().getSingleDayRunTime();
        return BBRoute.getRequestSuccess(data);
    }

    /**
     * 购买VIP
     * client.call("business/buyVip");
     */
    public static BBRouteResponse buyVip(BBRouteRequest route) {
        // The client key "packageId" supplies the plan id. Checks run in order: a missing id gives
        // a param error, then a logged-out account gives a failure, and only after both is a
        // PayRouteHandler created.
        String planId = route.getStringParam("packageId", "");
        String callbackName = route.getStringParam("callbackName", "");
        JSONObject jsonParam = route.getJsonObjectParam("parentCheck");
        if (TextUtils.isEmpty(planId)) {
            return BBRoute.getRequestParamError("");
        }
        if (!AccountFacade.getAccountState().isLoggedIn()) {
            return BBRoute.getRequestFailed("");
        }
        try {
            // parentCheck is copied into a fresh JSONObject by reparsing its string form. A
            // JSONException from that copy or from handlePayment lands in the catch, and the
            // request ends as failed with the code-error message instead of success.
            new PayRouteHandler().handlePayment(planId,
                    callbackName,
                    new JSONObject(jsonParam.toString()));
            return BBRoute.getRequestSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BBRoute.getRequestFailed("代码异常");
    }

    /**
     * 更新黑名单
     * client.call("business/updateBlackListWithLittleTrain");
     */
    public static BBRouteResponse updateBlackListWithLittleTrain(BBRouteRequest route) {
        // The data string is forwarded unparsed to DataSync.syncData; only emptiness is checked
        // here.
        String data = route.getStringParam("data", "");
        if (TextUtils.isEmpty(data)) {
            return BBRoute.getRequestParamError("");
        }
        DataSync.syncData(data);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 推荐广告
     * client.call("business/showRecommendAd");
     */
    public static BBRouteResponse showRecommendAd(BBRouteRequest route) {
        // Despite the action name, this handler displays nothing: it returns whether PluginChecker
        // supports the given type.
        String type = route.getStringParam("type", "");
        if (TextUtils.isEmpty(type)) {
            return BBRoute.getRequestFormatError();
        }
        boolean data = PluginChecker.isSupported(type);
        return BBRoute.getRequestSuccess(data);
    }

    /**
     * 获取apm数据
     * client.call("business/getConfig", {key: val}, (string) => {});
     */
    public static BBRouteResponse getConfig(BBRouteRequest route) {
        // key is required. param and defaultValue default to empty strings and are passed to
        // ConfigManager.getConfig, and its string result is returned as JSON.
        String key = route.getStringParam("key", "");
        String param = route.getStringParam("param", "");
        String defaultValue = route.getStringParam("defaultValue", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        String data = ConfigManager.getInstance().getConfig(key, param, defaultValue);
        return BBRoute.getJsonResult(data);
    }

    /**
     * 获取apm内容
     * client.call("business/getConfigList", {key: val}, (string) => {});
     */
    public static BBRouteResponse getConfigList(BBRouteRequest route) {
        String key = route.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // A null or empty list both give an empty JSON result, so callers cannot tell "no config"
        // from "empty list"; a non-empty list is returned through getRequestSuccess.
        List<String> list = ConfigManager.getInstance().getAllJsonConfig(key, null);
        if (list == null || list.isEmpty()) {
            return BBRoute.getJsonResult("");
        } else {
            return BBRoute.getRequestSuccess(list);
        }
    }

    /**
     * 获取apm的活动时间
     * client.call("business/getConfigEndTime", {key: val}, (string) => {});
     */
    public static BBRouteResponse getConfigEndTime(BBRouteRequest route) {
        String key = route.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // The end time is returned as the long ConfigManager gives, in that class's unit.
        long number = ConfigManager.getInstance().getEndTime(key);
        return BBRoute.getRequestSuccess(number);
    }

    /**
     * 判断apm里面的有效时间
     * client.call("business/isConfigEffectiveTime", {key: val}, (string) => {});
     */
    public static BBRouteResponse isConfigEffectiveTime(BBRouteRequest route) {
        String key = route.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestFormatError();
        }
        // Passes 0L as the second argument to isEffectiveTime and returns the boolean held in yu.
        boolean yu = ConfigManager.getInstance().isEffectiveTime(key, 0L);
        return BBRoute.getRequestSuccess(yu);
    }

    /**
     * 获取内购
     * client.call("business/inAppDetail",{GoodsID:''});
     */
    public static BBRouteResponse inAppDetail(BBRouteRequest route) {
        // The key is "GoodsID" with this exact case. Its value goes into the ShopInfo subtitle,
        // the only field set before openShopDetail runs on the current activity.
        String goodsId = route.getStringParam("GoodsID", "");
        if (TextUtils.isEmpty(goodsId)) {
            return BBRoute.getRequestFormatError();
        }
        ShopPlugin.ShopInfo shopInfo = new ShopPlugin.ShopInfo();
        shopInfo.setSubtitle(goodsId);
        Activity activity = App.getInstance().getCurrentActivity();
        ShopProxy.Companion.openShopDetail(activity, shopInfo);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 提供给编辑器的 openModule
     * client.call("business/openModule",{url:'',success:''});
     */
    public static BBRouteResponse openModule(BBRouteRequest route) {
        // Forwards the whole raw parameter string, not a single field, to the engine's common
        // callback named OpenModule; only emptiness is checked.
        String params = route.getParams();
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestFormatError();
        }
        EngineCallbackManager.commonCallback("OpenModule", params);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 子游戏设置欢迎页插屏是否可展示
     * client.call("business/setGameBusinessConfig",{isSupportShowWelcomeInsert:''});
     */
    public static BBRouteResponse setGameBusinessConfig(BBRouteRequest route) {
        // A missing flag defaults to true, so a call without parameters allows the welcome insert.
        boolean isSupportShowWelcomeInsert = route.getBooleanParam("isSupportShowWelcomeInsert", true);
        WelcomeInsertManager.INSTANCE.setSupportShowWelcomeInsert(isSupportShowWelcomeInsert);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取订阅点击
     * client.call("business/subsClick",{payPlansName:'',payPlansId:''});
     */
    public static BBRouteResponse subsClick(BBRouteRequest route) {
        // The plan name defaults to "unknown" and the id to an empty string, so the event is
        // posted even with no parameters. Subscribers to CommonActionRxBean.TAG tell it apart by
        // its action code and read the two string values.
        String plansName = route.getStringParam("payPlansName", "unknown");
        String plansID = route.getStringParam("payPlansId", "");
        CommonActionRxBean commonActionRxBean = new CommonActionRxBean();
        commonActionRxBean.setAction(3841);
        commonActionRxBean.setStringValue("plansName", plansName);
        commonActionRxBean.setStringValue("plansID", plansID);
        RxBus.get().post(CommonActionRxBean.TAG, commonActionRxBean);
        return BBRoute.getRequestSuccess();
    }

    /**
     * openRateDialog
     * client.call("business/openRateDialog",{from:'',callbackType:'',callbackName:''});
     */
    public static BBRouteResponse openRateDialog(BBRouteRequest route) {
        // No parameter is required; empty strings go to RateManager for any field that is absent.
        String from = route.getStringParam("from", "");
        String callbackType = route.getStringParam("callbackType", "");
        String callbackName = route.getStringParam("callbackName", "");
        RateManager.showRateDialogWithText(from, callbackType, callbackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * postFeedback
     * client.call("business/postFeedback",{feedbackContent:'',callbackName:'',callbackType:''});
     */
    public static BBRouteResponse postFeedback(BBRouteRequest route) {
        // feedbackContent must be non-empty. RateManager.postFeedback takes callbackType before
        // callbackName, the reverse of the order they are read here.
        String feedbackContent = route.getStringParam("feedbackContent", "");
        String callbackName = route.getStringParam("callbackName", "");
        String callbackType = route.getStringParam("callbackType", "");
        if (TextUtils.isEmpty(feedbackContent)) {
            return BBRoute.getRequestParamError("");
        }
        RateManager.postFeedback(feedbackContent, callbackType, callbackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * googleRateInApp
     * client.call("business/googleRateInApp");
     */
    public static BBRouteResponse googleRateInApp(BBRouteRequest route) {
        // As with postFeedback, RateManager.googleRateInApp receives callbackType first and
        // callbackName second.
        String callbackName = route.getStringParam("callbackName", "");
        String callbackType = route.getStringParam("callbackType", "");
        RateManager.googleRateInApp(callbackType, callbackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * getActiveDays
     * client.call("business/getActiveDays");
     */
    public static BBRouteResponse getActiveDays(BBRouteRequest route) {
        // Starts at 0, so every path that finds no usable visitLastDay or throws still returns
        // success with 0.
        int days = 0;
        try {
            Map<String, String> header = AiolosAnalysisManager.getInstance().getAiolosHeader();
            String visitLastDay;
            // Prefers the analytics header map. When it is null, the device init info is parsed as
            // JSON, where optString gives an empty string if the key is absent.
            if (header != null) {
                LogUtil.d("【全线升级——谷歌】", JsonUtil.toJson(header));
                visitLastDay = header.get("visitLastDay");
            } else {
                String initInfo = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                LogUtil.d("【全线升级——谷歌】", initInfo);
                // A string that is not valid JSON throws here and is caught below, leaving days at
                // 0.
                JSONObject json = new JSONObject(initInfo);
                visitLastDay = json.optString("visitLastDay", "");
            }
            if (!TextUtils.isEmpty(visitLastDay)) {
                // visitLastDay is compared with "1" through PermissionNameUtil.compare, and the
                // int it returns becomes the day count.
                days = PermissionNameUtil.compare(visitLastDay, "1");
            }
        } catch (Exception e) {
            // The comparison is the last step that can throw, so any caught exception leaves days
            // at 0.
            e.printStackTrace();
        }
        return BBRoute.getRequestSuccess(days);
    }

}

/*
 * Turns one ad placement from the ad back office into flat public display settings for banner,
 * splash, interstitial, rewarded video, native, video patch and floating banner ads. The
 * AdPlacement constructor first copies placement-wide values: the activation delay, the refresh
 * interval, the show interval, the banner click-expiry settings from GlobalParam, and whether the
 * ad unit list is empty. It then calls parseConfigValue, which picks a converter by the
 * placement's format code and copies the matching bean's fields, mostly turning seconds into
 * milliseconds. Fields that belong to other formats keep their Java defaults or field
 * initializers.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillFloatingBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillRewardedVideoBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillVideoPatchBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：广告位配置（出自于广告后台系统）
 */
public class BPlacementConfig {
    /*Banner相关*/
    public static final int BANNER_SHOW_DIRECTION_NONE = 0;// 不支持动画展示
    public static final int BANNER_SHOW_DIRECTION_RANDOM = 1;// 随机展示动画方向
    public static final int BANNER_SHOW_DIRECTION_UP_TO_DOWN = 2;// 从上向下展示动画方向
    public static final int BANNER_SHOW_DIRECTION_LEFT_TO_RIGHT = 3;// 从左向右展示动画方向
    public static final int BANNER_SHOW_DIRECTION_UPSIDE_DOWN = 4;//倒立
    /**
     * Holds the bean's showDirection copied as-is with no range check, so a value outside the
     * BANNER_SHOW_DIRECTION_* constants passes through unchanged.
     */
    public int bannerShowDirection;
    /**
     * Width and height scales are copied raw from the banner bean's width and height; no ratio or
     * unit conversion happens here.
     */
    public int bannerWidthScale;
    public int bannerHeightScale;
    public boolean bannerShowCloseButton;
    public boolean bannerCloseActionVip;
    /**
     * Derived from a seconds value and capped at 10000 ms; see the banner branch of
     * parseConfigValue.
     */
    public int bannerShowDelayTime;// banner展示延迟时间(毫秒)

    public static final int BG_ID_YELLOW = 0;// 黄色背景
    public static final int BG_ID_GRAY = 1;// 灰色背景
    public static final int BG_ID_BLUE = 2;// 蓝色背景
    /**
     * Starts empty and is replaced by a new list on each banner parse, so a placement whose config
     * never parses keeps an empty list rather than null.
     */
    public List<BannerBackground> bannerBackgroundList = new ArrayList<>();
    public int bannerClickButtonType=0;// 点击按钮的样式
    public static final int BANNER_CLICK_BUTTON_TYPE_NONE = 0;// Banner没有点击按钮
    public static final int BANNER_CLICK_BUTTON_TYPE_BREATHE = 1;// Banner的点击按钮使用“呼吸版”

    public int bannerClickButtonShow=0;// banner点击按钮是否需要显示
    public static final int BANNER_CLICK_BUTTON_HIDDEN = 0;// 不显示banner点击按钮
    public static final int BANNER_CLICK_BUTTON_SHOW = 1;// 显示banner点击按钮

    public int nativeClickAvailableView;// 原生广告的可点击区域
    public static final int CLICK_AVAILABLE_VIEW_BTN_ONLY = 0;// 原生广告的可点击区域：只有点击按钮
    public static final int CLICK_AVAILABLE_VIEW_BTN_IMG = 1;// 原生广告的可点击区域：点击按钮和图片
    public static final int CLICK_AVAILABLE_VIEW_ALL_ = 2;// 原生广告的可点击区域：所有可点击

    public int nativeClickAction;// 原生广告的点击动作
    public static final int CLICK_ACTION_DOWN_OR_WEB = 0;// 原生广告的点击动作：直接下载或者跳到web
    public static final int CLICK_ACTION_WEB = 1;// 原生广告的点击动作：仅仅跳到web
    public static final int CLICK_ACTION_DOWN = 2;// 原生广告的点击动作：仅仅下载

    /**
     * Copied from GlobalParam only for banner placements (format 0); other formats leave it 0.
     */
    public int bannerInvalidMinute;// 广告出现一段时间后不可点击，单位是分钟

    public boolean bannerInvalidEnable;// banner广告一段时间后不可点击业务开关

    public int closeButtonSize;// banner应用内关闭广告关闭按钮的尺寸
    public static final int CLOSE_BUTTON_SMALL = 0;// 小尺寸的关闭按钮
    public static final int CLOSE_BUTTON_MEDIUM = 1;// 中尺寸的关闭按钮
    public static final int CLOSE_BUTTON_BIG = 2;// 大尺寸的关闭按钮

    public boolean isShowCloseButtonForNormal;// 普通样式的banner是否显示关闭按钮
    public boolean isShowCloseButtonForNative;// 原生样式的banner增加关闭按钮

    /*Splash相关*/
    public int splashArouseTime; // 当开屏广告有唤醒按钮时，唤醒到第三方时间(毫秒)
    public int splashArouseLoadTimeout;// 唤醒加载超时时间(毫秒)

    // Splash是否允许全屏点击
    public boolean splashFullScreenClick;
    /**
     * Holds the fill style copied raw from the splash bean, compared against the
     * SPLASH_FILLSTYLE_* constants.
     */
    public int splashFillStyle;
    public static final int SPLASH_FILLSTYLE_FULLSCREEN=300;
    public static final int SPLASH_FILLSTYLE_HYBRID=301;

    public int splashClickButtonType=0; // Splash广告显示点击按钮的样式
    public static final int SPLASH_CLICK_BUTTON_TYPE_NONE = 0;// Splash广告不显示点击按钮
    public static final int SPLASH_CLICK_BUTTON_TYPE_BREATHE = 1;// Splash广告采用“呼吸版”点击按钮
    public static final int SPLASH_CLICK_BUTTON_TYPE_FINGER = 2;// Splash广告采用“小手动画版”点击按钮

    /*Fullvideo相关*/
    public long canShowByShowInterval = 0;// 全屏视频在若干播放后才允许播放

    /*Interstitial相关*/
    // 插屏播放首次时间(毫秒)
    public int interstitialFirstTime;
    // 插屏是否支持全屏点击
    public boolean interstitialFullViewClick;
    // 待机界面的显示时间(毫秒)
    public int interstitialStandbyTime;
    // 插屏跳转按钮显示时间
    public int interstitialSkipButtonTime;

    /* Nativeservice相关 */
    // 原生广告类型
    public int natvieShowPlaceID;
    // 是否展示关闭按钮
    public boolean nativeShowClose;
    // 原生广告是否允许全屏点击
    public boolean nativeFullScreenClick;
    // 原生广告首次时间(毫秒)
    public int mvFloatFirstTime;
    public int mvFloatShowTime;

    /**
     * Starts as the placement's auto-refresh interval in milliseconds, but the native branch may
     * overwrite it with 30000 together with mvFloatShowTime.
     */
    public int refreshInterval;
    //小时限制
    public int canShowTimesByHour = -1;
    //天限制
    public int canShowTimesByDay = -1;

    /**
     * Copied straight from the placement in the constructor, for every format.
     */
    public float showAdAfteractivatedMinite=0;// 广告是否应用启动后多少分钟内屏蔽

    /**
     * Set only by the native branch, converted from seconds to milliseconds.
     */
    public int sceneShowDelayTime;

    /**
     * Taken from the placement's show interval limit in milliseconds, for every format.
     */
    public int showIntervalLimit;

    /*激励视频相关*/
    // 激励视频给奖励延迟时间
    public int rewardVideoGiveRewardTime;
    // 广告模板类型
    public static final int VIDEOPATCH_SCENE_BIG = 1;
    public static final int VIDEOPATCH_SCENE_SMALL = 2;
    public static final int VIDEOPATCH_SCENE_BIG_AND_SMALL = 3;
    /**
     * Copied raw from the video patch bean and compared against the VIDEOPATCH_SCENE_* constants.
     */
    public int videoPatchShowScene;
    // 视频模板播放首次时间(毫秒)
    public int videoPatchFirstTime;
    public boolean videoPatchFullViewClick;

    /**
     * 广告源是否为空
     */
    public boolean isEmptyAdSource;

    /**
     * 浮标广告需要的配置
     */
    public boolean floatingBannerIsShowOnMV;
    public int floatingBannerFirstTime;
    /**
     * Unlike most timing fields, this is copied from the banner bean's showTime without
     * multiplying by 1000.
     */
    public int launchBannerShowTime;

    /**
     * Declared as an inner non-static class, so each instance needs an enclosing BPlacementConfig;
     * parseConfigValue creates them with the implicit this.
     */
    public class BannerBackground {
        public int color;// 背景颜色Id
        public int weight;// 权重值
    }

    /**
     * Leaves every field at its default or initializer and parses nothing.
     */
    public BPlacementConfig() {
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields. The background list prints through Object.toString
        // of each BannerBackground, because that class has no toString of its own.
        return "BPlacementConfig{" +
                "showAdAfteractivatedMinite=" + showAdAfteractivatedMinite +
                ", isEmptyAdSource=" + isEmptyAdSource +
                ", bannerShowDirection=" + bannerShowDirection +
                ", bannerWidthScale=" + bannerWidthScale +
                ", bannerHeightScale=" + bannerHeightScale +
                ", bannerShowCloseButton=" + bannerShowCloseButton +
                ", bannerCloseActionVip=" + bannerCloseActionVip +
                ", bannerBackgroundList=" + bannerBackgroundList +
                ", splashArouseTime=" + splashArouseTime +
                ", splashFullScreenClick=" + splashFullScreenClick +
                ", splashFillStyle=" + splashFillStyle +
                ", interstitialFirstTime=" + interstitialFirstTime +
                ", interstitialStandbyTime=" + interstitialStandbyTime +
                ", videoPatchFirstTime=" + videoPatchFirstTime +
                ", natvieShowPlaceID=" + natvieShowPlaceID +
                '}';
    }

    /**
     * Picks a converter by format code 0 to 7 and copies the bean's fields into this object. A
     * null bean leaves that format's fields unchanged. Any exception is caught below, so fields
     * assigned before the throw keep their new values and the rest keep their old ones.
     */
    private void parseConfigValue(AdPlacement placement) {
        try {
            switch (placement.getFormat()) {
                case 0: { // banner
                    AdFillBannerBean bannerBean = ConfigConverter.getAdFillBannerBean(placement.getConfigValue());
                    if (bannerBean != null) {
                        bannerShowDirection = bannerBean.showDirection;
                        bannerWidthScale = bannerBean.width;
                        bannerHeightScale = bannerBean.height;
                        bannerShowCloseButton = bannerBean.dislikeButton == 1;
                        bannerCloseActionVip = bannerBean.closeAction == 1;
                        bannerBackgroundList = new ArrayList<>();
                        // Each background entry is copied into a new BannerBackground, keeping the
                        // order the converter returned.
                        for (AdFillBannerBean.AdFillBannerBgBean bgBean : bannerBean.bgId) {
                            BannerBackground background = new BannerBackground();
                            background.color = bgBean.color;
                            background.weight = bgBean.weight;
                            bannerBackgroundList.add(background);
                        }
                        // Converts seconds to milliseconds and caps the result at 10 seconds. For
                        // example, 2.5 becomes 2500 ms, exactly 10 takes the else branch and gives
                        // 10000, and 15 is capped to 10000.
                        bannerShowDelayTime = bannerBean.showDelayTime > 10 ? 10 * 1000 : (int) (bannerBean.showDelayTime * 1000);
                        bannerClickButtonType = bannerBean.clickButtonType;
                        bannerClickButtonShow = bannerBean.clickButtonShow;

                        nativeClickAvailableView = bannerBean.nativeClickAvailableView;
                        nativeClickAction = bannerBean.nativeClickAction;
                        closeButtonSize = bannerBean.closeButtonSize;
                        isShowCloseButtonForNormal = bannerBean.isShowCloseButtonForNormal == 1;
                        isShowCloseButtonForNative = bannerBean.isShowCloseButtonForNative == 1;
                        // Stored without unit conversion, unlike the delay above.
                        launchBannerShowTime = bannerBean.showTime;
                    }
                    break;
                }
                case 1: { // splash
                    AdFillSplashBean splashBean = ConfigConverter.getAdFillSplashBean(placement.getConfigValue());
                    if (splashBean != null) {
                        // Seconds become milliseconds, so an arouseTime of 3 gives 3000. The int
                        // product only fits for inputs up to 2147483 seconds.
                        splashArouseTime = splashBean.arouseTime * 1000;
                        splashFullScreenClick = splashBean.isFullScreenClick == 1;

                        splashFillStyle=splashBean.fillStyle;
                        splashArouseLoadTimeout=splashBean.arouseTimeout*1000;
                        splashClickButtonType=splashBean.clickButtonType;
                    }
                    break;
                }
                case 2: { // interstitial
                    AdFillInterstitialBean interstitialBean = ConfigConverter.getAdFillInterstitialBean(placement.getConfigValue());
                    if (interstitialBean != null) {
                        // First-show time and the standby and skip-button times below are all
                        // seconds multiplied by 1000.
                        interstitialFirstTime = interstitialBean.firstTime * 1000;
                        interstitialFullViewClick = interstitialBean.isFullViewClick == 1;

                        interstitialStandbyTime=interstitialBean.standbyTime*1000;
                        interstitialSkipButtonTime=interstitialBean.skipButtonTime*1000;
                    }
                    break;
                }
                case 3: { // full video
                    ConfigConverter.getAdFillFullVideoBean(placement.getConfigValue());
                    break;
                }
                case 4: { // rewarded video
                    AdFillRewardedVideoBean videoBean = ConfigConverter.getAdFillRewardedVideoBean(placement.getConfigValue());
                    if (videoBean != null) {
                        // A giveRewardTime of 5 gives a delay of 5000 ms.
                        rewardVideoGiveRewardTime = videoBean.giveRewardTime * 1000;
                    }
                    break;
                }
                case 5: { // native
                    AdFillNativeBean nativeBean = ConfigConverter.getAdFillNativeBean(placement.getConfigValue());
                    if (nativeBean != null) {
                        natvieShowPlaceID = nativeBean.showPlaceID;
                        nativeShowClose = nativeBean.dislikeButton == 1;
                        // The first show time, scene delay and show time all come in as seconds
                        // and are stored as milliseconds.
                        mvFloatFirstTime = nativeBean.firstTime * 1000;
                        sceneShowDelayTime = nativeBean.sceneShowDelayTime * 1000;
                        mvFloatShowTime = nativeBean.showTime * 1000;
                        nativeFullScreenClick = nativeBean.isFullViewClick == 1;
                        // 展示时长或刷新间隔不合理时使用默认值
                        if (mvFloatShowTime >= refreshInterval || mvFloatShowTime < 5000 || refreshInterval < 5000) {
                            mvFloatShowTime = 5000;
                            refreshInterval = 30000;
                        }
                    }
                    break;
                }
                case 6: { // video patch
                    AdFillVideoPatchBean videoPatchBean = ConfigConverter.getAdFillVideoPatchBean(placement.getConfigValue());
                    if (videoPatchBean != null) {
                        videoPatchFirstTime = videoPatchBean.firstTime * 1000;
                        videoPatchShowScene = videoPatchBean.showScene;
                        videoPatchFullViewClick = videoPatchBean.isFullViewClick == 1;
                    }
                    break;
                }
                case 7:{ // floating banner
                    AdFillFloatingBannerBean floatingBannerBean= ConfigConverter.getAdFillFloatingBannerBean(placement.getConfigValue());
                    if(floatingBannerBean!=null){
                        floatingBannerIsShowOnMV=floatingBannerBean.isShowOnMV;
                        // Seconds are converted to milliseconds; after this branch, control
                        // continues into default, which only breaks.
                        floatingBannerFirstTime=floatingBannerBean.firstTime*1000;
                    }
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so callers get a partly filled object rather than a
            // failure.
            e.printStackTrace();
        }
    }

    public BPlacementConfig(AdPlacement placement){
        // Placement-wide values are copied before parseConfigValue, because the native branch
        // compares against refreshInterval.
        showAdAfteractivatedMinite=placement.getShowAdAfteractivatedMinite();
        refreshInterval = placement.getAutoRefreshIntervalMs();
        if (placement.getFormat()==0){
            // Enabled only when the global switch is on and the global minute count is positive; a
            // count of 0 keeps it off even if the switch is on.
            bannerInvalidEnable = GlobalParam.bannerInvalidMinute > 0 && GlobalParam.bannerInvalidEnable;
            bannerInvalidMinute = GlobalParam.bannerInvalidMinute;
        }
        showIntervalLimit = placement.getShowIntervalLimitMs();
        // True when the placement has no ad units. This call is outside any try block, so an
        // exception here propagates to the caller.
        isEmptyAdSource = placement.getAdUnitList().isEmpty();

        // Runs last, so format-specific values can override defaults set above, such as
        // refreshInterval for native ads.
        parseConfigValue(placement);
    }
}

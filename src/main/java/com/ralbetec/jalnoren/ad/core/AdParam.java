/*
 * Collects the settings of one ad load in Base and gives each ad format its own subclass. Banner,
 * Splash and VideoPatch add a container view, Banner adds per-network sizes, and Interstitial adds
 * an auto-close flag and an opaque parameter. A param can link to a parent and to a list of
 * further params. A Base picks the native view to draw into by network, falling back to a default.
 * NativeElementLimit numbers the native elements and names them for logs.
 */
package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The parameters of one load, per ad format. */
public class AdParam {

    /**
     * A plain mutable holder in which every field starts at the Java default except those given a
     * value here. A fresh Base therefore asks for one ad, muted, with web preload and the SDK web
     * view on and a black own background.
     */
    public static class Base {
        private String placementId;
        private String adUnitId;
        private AdProviderType adProviderType;
        private int hybridType;
        /**
         * timeOut, loadTimeOut and showTimeout all start at 0, and this class neither checks nor
         * applies them.
         */
        private long timeOut;
        private long loadTimeOut;
        private long showTimeout;
        /**
         * preLoadNext, preloadRes, forcePreloadResReady and preLoadNextApiPriority all start
         * false, so none of these preload steps is asked for unless set.
         */
        private boolean preLoadNext;
        private boolean preloadRes;
        private boolean forcePreloadResReady;
        /**
         * Public as well as wrapped by isPreLoadWeb and setPreLoadWeb, so a direct write and the
         * setter change the same value; the same holds for showLogo and landscape.
         */
        public boolean preLoadWeb = true;
        private boolean preLoadNextApiPriority;
        private boolean sdkWebViewEnable = true;
        private boolean selfLoadImage;
        public boolean showLogo;
        public boolean landscape;
        private boolean mute = true;
        /**
         * priceC2SMode and independentC2S start false and are only stored here.
         */
        private boolean priceC2SMode;
        private boolean independentC2S;
        private int count = 1;
        /**
         * adFormat, width and height start at 0 and are stored unchecked, so negative values pass
         * through as given.
         */
        private int adFormat;
        private int width;
        private int height;
        private String scene;
        private String ownData;
        private INativeElementLimit nativeElementLimit;
        /**
         * parentParam and destParamList only hold links to other Base objects; this class never
         * follows them itself.
         */
        private Base parentParam;
        private List<Base> destParamList;
        private boolean showSkipViewOnReady;
        private View skipView;
        /**
         * skipView and baseSkipView are kept separately, and neither setter updates the other.
         */
        private IBaseSkipView baseSkipView;
        private BaseNativeView defaultBaseNativeView;
        /**
         * Starts as an empty map, and getBaseNativeViewMap hands out this same instance, so
         * entries put through the getter take effect; setBaseNativeViewMap may replace it, even
         * with null.
         */
        private Map<AdProviderType, BaseNativeView> baseNativeViewMap = new HashMap<>();

        /** The log name of a hybrid type: 0 is the format itself, 1 a native ad drawn as it, 2 a native express ad. */
        public static String getHybridTypeName(int hybridType) {
            // Any other value is logged as its number, so hybrid type 5 is named "5".
            switch (hybridType) {
                case 0: return "normal";
                case 1: return "native";
                case 2: return "native_express";
                default: return String.valueOf(hybridType);
            }
        }

        public String getPlacementId() { return placementId; }
        public void setPlacementId(String placementId) { this.placementId = placementId; }
        public String getAdUnitId() { return adUnitId; }
        public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
        public AdProviderType getAdProviderType() { return adProviderType; }
        public void setAdProviderType(AdProviderType adProviderType) { this.adProviderType = adProviderType; }
        public int getHybridType() { return hybridType; }
        public void setHybridType(int hybridType) { this.hybridType = hybridType; }
        public long getTimeOut() { return timeOut; }
        public void setTimeOut(long timeOut) { this.timeOut = timeOut; }
        public long getLoadTimeOut() { return loadTimeOut; }
        public void setLoadTimeOut(long loadTimeOut) { this.loadTimeOut = loadTimeOut; }
        public long getShowTimeout() { return showTimeout; }
        public void setShowTimeout(long showTimeout) { this.showTimeout = showTimeout; }
        public boolean isPreLoadNext() { return preLoadNext; }
        public void setPreLoadNext(boolean preLoadNext) { this.preLoadNext = preLoadNext; }
        public boolean isPreloadRes() { return preloadRes; }
        public void setPreloadRes(boolean preloadRes) { this.preloadRes = preloadRes; }
        public boolean isForcePreloadResReady() { return forcePreloadResReady; }
        public void setForcePreloadResReady(boolean forcePreloadResReady) { this.forcePreloadResReady = forcePreloadResReady; }
        public boolean isPreLoadNextApiPriority() { return preLoadNextApiPriority; }
        public void setPreLoadNextApiPriority(boolean preLoadNextApiPriority) { this.preLoadNextApiPriority = preLoadNextApiPriority; }
        public boolean isPreLoadWeb() { return preLoadWeb; }
        public void setPreLoadWeb(boolean preLoadWeb) { this.preLoadWeb = preLoadWeb; }
        public boolean isSdkWebViewEnable() { return sdkWebViewEnable; }
        public void setSdkWebViewEnable(boolean sdkWebViewEnable) { this.sdkWebViewEnable = sdkWebViewEnable; }
        public boolean isSelfLoadImage() { return selfLoadImage; }
        public void setSelfLoadImage(boolean selfLoadImage) { this.selfLoadImage = selfLoadImage; }
        public boolean isShowLogo() { return showLogo; }
        public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
        public boolean isLandscape() { return landscape; }
        public void setLandscape(boolean landscape) { this.landscape = landscape; }
        public boolean isMute() { return mute; }
        public void setMute(boolean mute) { this.mute = mute; }
        public boolean isPriceC2SMode() { return priceC2SMode; }
        public void setPriceC2SMode(boolean priceC2SMode) { this.priceC2SMode = priceC2SMode; }
        public boolean isIndependentC2S() { return independentC2S; }
        public void setIndependentC2S(boolean independentC2S) { this.independentC2S = independentC2S; }
        public int getCount() { return count; }
        /**
         * Stored as given; zero or negative counts are not rejected here.
         */
        public void setCount(int count) { this.count = count; }
        /** The format (see AdFormat) of the ad this load serves; a native load may serve an interstitial (2). */
        public int getAdFormat() { return adFormat; }
        public void setAdFormat(int adFormat) { this.adFormat = adFormat; }
        public int getWidth() { return width; }
        public void setWidth(int width) { this.width = width; }
        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public String getScene() { return scene; }
        public void setScene(String scene) { this.scene = scene; }
        /**
         * Starts false, so own audio is not held back unless this is set.
         */
        private boolean disableOwnAudioAutoPlay;
        private int ownBackgroundColor = android.graphics.Color.BLACK;
        /** Whether an own ad's audio waits for a tap instead of playing on show. */
        public boolean isDisableOwnAudioAutoPlay() { return disableOwnAudioAutoPlay; }
        public void setDisableOwnAudioAutoPlay(boolean disableOwnAudioAutoPlay) { this.disableOwnAudioAutoPlay = disableOwnAudioAutoPlay; }
        /** The colour behind an own video where no blurred frame is drawn. */
        public int getOwnBackgroundColor() { return ownBackgroundColor; }
        public void setOwnBackgroundColor(int ownBackgroundColor) { this.ownBackgroundColor = ownBackgroundColor; }
        public String getOwnData() { return ownData; }
        public void setOwnData(String ownData) { this.ownData = ownData; }
        public INativeElementLimit getNativeElementLimit() { return nativeElementLimit; }
        public void setNativeElementLimit(INativeElementLimit nativeElementLimit) { this.nativeElementLimit = nativeElementLimit; }
        public Base getParentParam() { return parentParam; }
        public void setParentParam(Base parentParam) { this.parentParam = parentParam; }
        /** Whether the skip button waits until the ad's image is on screen. */
        public boolean isShowSkipViewOnReady() { return showSkipViewOnReady; }
        public void setShowSkipViewOnReady(boolean showSkipViewOnReady) { this.showSkipViewOnReady = showSkipViewOnReady; }
        /** The skip button on screen now, set by the countdown. */
        public View getSkipView() { return skipView; }
        public void setSkipView(View skipView) { this.skipView = skipView; }
        public IBaseSkipView getBaseSkipView() { return baseSkipView; }
        public void setBaseSkipView(IBaseSkipView baseSkipView) { this.baseSkipView = baseSkipView; }
        /** The view the app set for this network, or else its default one; a native or hybrid ad is drawn in it. */
        public BaseNativeView getCurrentBaseNativeView(AdProviderType adProviderType) {
            // A null map is treated as having no entries. For example, with only one network in
            // the map, every other network gets defaultBaseNativeView, and if that is unset the
            // result is null.
            BaseNativeView view = baseNativeViewMap == null ? null : baseNativeViewMap.get(adProviderType);
            return view != null ? view : defaultBaseNativeView;
        }

        public BaseNativeView getDefaultBaseNativeView() { return defaultBaseNativeView; }
        public void setDefaultBaseNativeView(BaseNativeView defaultBaseNativeView) { this.defaultBaseNativeView = defaultBaseNativeView; }
        public Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() { return baseNativeViewMap; }
        /**
         * Replacing the map with null is tolerated by getCurrentBaseNativeView, which then always
         * falls back to the default view.
         */
        public void setBaseNativeViewMap(Map<AdProviderType, BaseNativeView> baseNativeViewMap) { this.baseNativeViewMap = baseNativeViewMap; }
        public List<Base> getDestParamList() { return destParamList; }
        public void setDestParamList(List<Base> destParamList) { this.destParamList = destParamList; }
    }

    /**
     * Adds the view group handed over for the banner and two size tables keyed by network and
     * hybrid type.
     */
    public static class Banner extends Base {
        private ViewGroup container;
        /** Banner size per network and hybrid type, in dp. */
        private Map<Pair<AdProviderType, Integer>, Integer> widthMap;
        /**
         * Keyed the same way as widthMap. android.util.Pair compares both parts, so a lookup needs
         * the same network and the same hybrid type. Both maps stay null until set.
         */
        private Map<Pair<AdProviderType, Integer>, Integer> heightMap;

        public ViewGroup getContainer() { return container; }
        public void setContainer(ViewGroup container) { this.container = container; }
        public Map<Pair<AdProviderType, Integer>, Integer> getWidthMap() { return widthMap; }
        public void setWidthMap(Map<Pair<AdProviderType, Integer>, Integer> widthMap) { this.widthMap = widthMap; }
        public Map<Pair<AdProviderType, Integer>, Integer> getHeightMap() { return heightMap; }
        public void setHeightMap(Map<Pair<AdProviderType, Integer>, Integer> heightMap) { this.heightMap = heightMap; }
    }

    /**
     * FloatingBanner, FullVideo, Native, NativeExpress and RewardVideo add nothing and carry only
     * the Base settings.
     */
    public static class FloatingBanner extends Base {
    }

    public static class FullVideo extends Base {
    }

    public static class Interstitial extends Base {
        private boolean autoClose;

        /**
         * Typed as Object, so whoever reads it has to cast it back to the type that was set.
         */
        private Object weMediaAdParam;

        public boolean isAutoClose() { return autoClose; }
        public void setAutoClose(boolean autoClose) { this.autoClose = autoClose; }
        public Object getWeMediaAdParam() { return weMediaAdParam; }
        public void setWeMediaAdParam(Object weMediaAdParam) { this.weMediaAdParam = weMediaAdParam; }
    }

    public static class Native extends Base {
    }

    public static class NativeExpress extends Base {
    }

    public static class RewardVideo extends Base {
    }

    /**
     * Splash and VideoPatch each add only a container view group, held as given.
     */
    public static class Splash extends Base {
        private ViewGroup container;

        public ViewGroup getContainer() { return container; }
        public void setContainer(ViewGroup container) { this.container = container; }
    }

    public static class VideoPatch extends Base {
        private ViewGroup container;

        public ViewGroup getContainer() { return container; }
        public void setContainer(ViewGroup container) { this.container = container; }
    }

    /** The native elements that INativeElementLimit works on. */
    public static class NativeElementLimit {
        /**
         * Element codes run from 0 to 5 and match the cases of getDesc.
         */
        public static final int ICON = 0;
        public static final int TITLE = 1;
        public static final int DESCRIPTION = 2;
        public static final int IMAGE = 3;
        public static final int VIDEO = 4;
        public static final int BUTTON = 5;

        public static String getDesc(int type) {
            switch (type) {
                case ICON: return "icon";
                case TITLE: return "title";
                case DESCRIPTION: return "description";
                case IMAGE: return "image";
                case VIDEO: return "video";
                // The button is logged under the name btnPic, and a code outside 0 to 5 as
                // unknown.
                case BUTTON: return "btnPic";
                default: return "unknown";
            }
        }
    }
}

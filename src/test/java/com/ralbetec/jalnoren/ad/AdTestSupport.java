package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the ad tests share: listeners that record the callbacks, the waits on the main looper, the set-up of the platform. */
public final class AdTestSupport {
    private AdTestSupport() { }

    /** Every callback of a BBAdPlatform ad, in order, as "name" or "name:code". */
    public static class Recorder implements IAdListener.BannerListener, IAdListener.InterstitialListener, IAdListener.RewardVideoListener {
        public final List<String> events = new ArrayList<>();

        @Override public void onRequest(AdProviderType type) { events.add("request"); }
        @Override public void onRequestFail(AdProviderType type, int code, String msg) { events.add("requestFail:" + code); }
        @Override public void onFail(AdProviderType type, int code, String msg) { events.add("fail:" + code); }
        @Override public void onLoad(AdProviderType type, BAdInfo info) { events.add("load"); }
        @Override public void onShow(AdProviderType type, BAdInfo info) { events.add("show"); }
        @Override public void onClick(AdProviderType type, BAdInfo info) { events.add("click"); }
        @Override public void onClose(AdProviderType type, BAdInfo info) { events.add("close"); }
        @Override public void onReward(AdProviderType type, BAdInfo info) { events.add("reward"); }
        @Override public void onRenderFail(AdProviderType type, BAdInfo info, int code, String msg) { events.add("renderFail:" + code); }
    }

    /** The app's listener of a strategy ad object: the callbacks in order, the loaded ad and the last error. */
    public static class StrategyRecorder extends BRewardVideoListener implements BBannerListener, BInterstitialListener {
        public final List<String> events = new ArrayList<>();
        public BAdInfo loaded;
        public AdError error;

        @Override public void onLoad(BAdInfo adInfo) { loaded = adInfo; events.add("load"); }
        @Override public void onFail(AdError adError) { error = adError; events.add("fail:" + adError.getCode()); }
        @Override public void onShow(BAdInfo adInfo) { events.add("show"); }
        @Override public void onClick(BAdInfo adInfo) { events.add("click"); }
        @Override public void onClose(BAdInfo adInfo) { events.add("close"); }
        @Override public void onReward(BAdInfo adInfo) { events.add("reward"); }
    }

    /** The app's listener of the placements request. */
    public static class ConfigsRecorder implements BAdConfigsListener {
        public Map<Integer, BPlacementConfig> configs;
        public AdError error;

        @Override public void success(Map<Integer, BPlacementConfig> configs, Map<String, Map<Integer, BPlacementConfig>> sceneConfigs) { this.configs = configs; }
        @Override public void onSpUpdated() { }
        @Override public void onFail(AdError error) { this.error = error; }
    }

    /** Inits BBAdPlatform, waits for the SDK's init of the network that starts with it (if any), and starts an activity. */
    public static Activity start(AdConfig adConfig, AdProviderType initedAtStart) throws InterruptedException {
        BBAdPlatform.getInstance().init(RuntimeEnvironment.getApplication(), adConfig);
        if (initedAtStart != null) {
            // The SDK's init runs on the work threads and may complete on the main looper.
            BaseAdProvider provider = AdProviderLoader.loadAdProvider(RuntimeEnvironment.getApplication(), initedAtStart);
            waitFor(() -> provider.getInitStatus() == 2);
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The placements from the ad-strategy server, once they or a failure came. */
    public static ConfigsRecorder getAds(Context context) throws InterruptedException {
        ConfigsRecorder configs = new ConfigsRecorder();
        BBAdPlatformStrategy.getAds(context, configs);
        waitFor(() -> configs.configs != null || configs.error != null);
        return configs;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    public static <P extends AdParam.Base> P param(P param, AdProviderType type, String placementId, String adUnitId) {
        param.setAdProviderType(type);
        param.setPlacementId(placementId);
        param.setAdUnitId(adUnitId);
        return param;
    }

    /** A strategy ad object of the placement, with the app's param. */
    public static <T extends BBaseAd<?, P>, P extends AdParam.Base> T place(T ad, int placementId, P param) {
        ad.setParam(param);
        ad.setAdPlacementId(placementId);
        return ad;
    }

    /** Shows a loaded banner of BBAdPlatform in a new container, the activity's content. */
    public static FrameLayout showBanner(Activity activity, AdParam.Banner param) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        param.setContainer(container);
        assertTrue(BBAdPlatform.getInstance().showBanner(activity, param));
        return container;
    }

    /** The full-screen ad of a network's stand-in ("admob", "dt", ...) over the activity, or null. */
    public static View placeholder(Activity activity, String network) {
        return activity.getWindow().getDecorView().findViewWithTag(network + "_placeholder_ad");
    }

    public static void close(Activity activity, String network) {
        placeholder(activity, network).findViewWithTag(network + "_placeholder_close").performClick();
    }

    /** Hands an impression to the listeners that the IronSource and LevelPlay providers gave the SDK's stand-in. */
    @SuppressWarnings("unchecked")
    public static void impression(String instanceId, Double revenue) throws ReflectiveOperationException {
        Field field = IronSource.class.getDeclaredField("IMPRESSION_LISTENERS");
        field.setAccessible(true);
        for (ImpressionDataListener listener : (List<ImpressionDataListener>) field.get(null)) {
            listener.onImpressionSuccess(new ImpressionData(instanceId, revenue));
        }
    }
}

package com.ralbetec.jalnoren.ad.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jalnoren.plugin.adbase.banner.renderview.BannerARenderView;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativeInterstitialLlRender;
import android.view.ViewGroup;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's own ads (adVertiserID 999) served by the ad-strategy server (on 127.0.0.1), loaded and shown through the strategy. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Activity activity;

    private static class Recorder implements BBannerListener, BInterstitialListener {
        final List<String> events = new ArrayList<>();
        BAdInfo loaded;
        AdError error;

        @Override public void onLoad(BAdInfo adInfo) { loaded = adInfo; events.add("load"); }
        @Override public void onFail(AdError adError) { error = adError; events.add("fail"); }
        @Override public void onShow(BAdInfo adInfo) { events.add("show"); }
        @Override public void onClick(BAdInfo adInfo) { events.add("click"); }
        @Override public void onClose(BAdInfo adInfo) { events.add("close"); }
    }

    /** 60: a banner of one own picture ad; 62: an interstitial of the same ad; 61: a banner whose own unit has no ads. */
    private String places(String base) {
        String material = "{\\\"list\\\":[{\\\"materialID\\\":1,\\\"materialUrl\\\":\\\"" + base + "own/banner.png\\\"}]}";
        String ad = "{\"adID\":7,\"title\":\"Own app\",\"desc\":\"Try it\",\"materialType\":1,\"showType\":1,\"weight\":1,"
                + "\"invokeTypeCode\":\"OpenWeb\",\"adConfig\":\"{\\\"link\\\":\\\"" + base + "own/page\\\"}\",\"isShowMark\":1,"
                + "\"clickUrl\":\"" + base + "own/click\",\"viewUrl\":\"" + base + "own/view\","
                + "\"materialVerticalConfig\":\"" + material + "\",\"materialLandscapeConfig\":\"" + material + "\"}";
        return "{\"resultCode\":\"0\",\"data\":{\"places\":["
                + "{\"placementId\":\"60\",\"format\":0,\"adUnits\":[{\"adVertiserID\":999,\"styleID\":1,\"price\":1,\"adOwnDatas\":[" + ad + "]}]},"
                + "{\"placementId\":\"62\",\"format\":2,\"adUnits\":[{\"adVertiserID\":999,\"styleID\":1,\"price\":1,\"adOwnDatas\":[" + ad + "]}]},"
                + "{\"placementId\":\"61\",\"format\":0,\"adUnits\":[{\"adVertiserID\":999,\"styleID\":1,\"price\":1,\"adOwnDatas\":[]}]}"
                + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                if (request.getPath().endsWith("/AdStrategy/GetPlaces")) {
                    return new MockResponse().setBody(places(server.url("/").toString()));
                }
                return new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
        server.start();
        NetApi.setBaseUrl(server.url("/").toString());
        BBAdPlatformStrategy.init(RuntimeEnvironment.getApplication(), new AdConfig());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Configs configs = new Configs();
        BBAdPlatformStrategy.getAds(activity, configs);
        waitFor(() -> configs.configs != null || configs.error != null);
        assertNotNull(configs.configs);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static class Configs implements BAdConfigsListener {
        Map<Integer, BPlacementConfig> configs;
        AdError error;

        @Override public void success(Map<Integer, BPlacementConfig> configs, Map<String, Map<Integer, BPlacementConfig>> sceneConfigs) { this.configs = configs; }
        @Override public void onSpUpdated() { }
        @Override public void onFail(AdError error) { this.error = error; }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private BBanner banner(int placementId, Recorder recorder) {
        AdParam.Banner param = new AdParam.Banner();
        // The app draws an own banner in its banner view (BannerAdController).
        param.setDefaultBaseNativeView(new BannerARenderView("test"));
        BBanner banner = new BBanner();
        banner.setParam(param);
        banner.setAdPlacementId(placementId);
        banner.setListener(recorder);
        return banner;
    }

    @Test
    public void ownBannerLoadsFromItsPlacementShowsInTheAppsViewAndReportsViewAndClick() throws Exception {
        Recorder recorder = new Recorder();
        BBanner banner = banner(60, recorder);
        banner.load(activity);
        waitFor(() -> recorder.loaded != null || recorder.error != null);
        assertEquals(List.of("load"), recorder.events);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(banner.show(activity, container));
        waitFor(() -> requests.contains("/own/view"));
        container.findViewById(com.jalnoren.plugin.adbase.R.id.parentRl).performClick();
        waitFor(() -> requests.contains("/own/click"));

        assertEquals(List.of("load", "show", "click"), recorder.events);
    }

    @Test
    public void ownInterstitialShowsOverTheActivityAndClosesFromItsBackdrop() throws Exception {
        Recorder recorder = new Recorder();
        AdParam.Interstitial param = new AdParam.Interstitial();
        // The app draws an own interstitial in its native interstitial view (InterstitialAdController).
        param.setDefaultBaseNativeView(new NativeInterstitialLlRender());
        BInterstitial interstitial = new BInterstitial();
        interstitial.setParam(param);
        interstitial.setAdPlacementId(62);
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.loaded != null || recorder.error != null);

        assertTrue(interstitial.show(activity));
        waitFor(() -> requests.contains("/own/view"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        waitFor(() -> recorder.events.contains("close"));

        assertEquals(List.of("load", "show", "close"), recorder.events);
    }

    @Test
    public void ownUnitWithoutAdsIsANoFill() throws Exception {
        Recorder recorder = new Recorder();
        BBanner banner = banner(61, recorder);
        banner.load(activity);
        waitFor(() -> recorder.error != null || recorder.loaded != null);

        assertEquals(List.of("fail"), recorder.events);
    }
}

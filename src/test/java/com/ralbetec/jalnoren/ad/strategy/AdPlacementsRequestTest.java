package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** The placements request when the ad-strategy server fails: the saved placements, or else a failure. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsRequestTest {
    private final AdStrategyServer server = new AdStrategyServer();
    private Application app;

    private static class ConfigsRecorder implements BAdConfigsListener {
        Map<Integer, BPlacementConfig> configs;
        AdError error;

        @Override public void success(Map<Integer, BPlacementConfig> configs, Map<String, Map<Integer, BPlacementConfig>> sceneConfigs) { this.configs = configs; }
        @Override public void onSpUpdated() { }
        @Override public void onFail(AdError error) { this.error = error; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetApi.setBaseUrl(server.start());
        server.down = true;
        BBAdPlatformStrategy.init(app, new AdConfig());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ConfigsRecorder getAds() throws InterruptedException {
        ConfigsRecorder recorder = new ConfigsRecorder();
        BBAdPlatformStrategy.getAds(app, recorder);
        for (int i = 0; i < 300 && recorder.configs == null && recorder.error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return recorder;
    }

    @Test
    public void serverDownFailsWithoutSavedPlacementsAndFallsBackToThemOnceSaved() throws Exception {
        ConfigsRecorder none = getAds();
        assertTrue(server.requests.contains("/AdStrategy/GetPlaces"));
        assertNull(none.configs);
        assertEquals("402", none.error.getCode());

        String places = AdStrategyServer.PLACES;
        SPUtil.putString(app, "babybusadsdk", "ALL_PLACEMENT_KEY", places.substring(places.indexOf("{\"batchSendInterval\""), places.length() - 1));
        ConfigsRecorder saved = getAds();
        assertNull(saved.error);
        assertEquals(6, saved.configs.size());
    }
}

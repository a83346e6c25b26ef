/*
 * Checks the fallback of the placements request when the server answers only with errors. With
 * nothing saved, getAds reports error 402 and no configs. Once the placements JSON is written to
 * the SPUtil store under ALL_PLACEMENT_KEY, the same call returns those six placements. The server
 * is marked down before init, so even the first request fails.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static com.ralbetec.jalnoren.ad.AdTestSupport.getAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.jalnoren.ad.AdTestSupport.ConfigsRecorder;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The placements request when the ad-strategy server fails: the saved placements, or else a failure. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsRequestTest {
    private final AdStrategyServer server = new AdStrategyServer();
    private Application app;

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

    @Test
    public void serverDownFailsWithoutSavedPlacementsAndFallsBackToThemOnceSaved() throws Exception {
        ConfigsRecorder none = getAds(app);
        assertTrue(server.requests.contains("/AdStrategy/GetPlaces"));
        assertNull(none.configs);
        assertEquals("402", none.error.getCode());

        String places = AdStrategyServer.PLACES;
        // The substring cuts the data object out of the response envelope, from the
        // batchSendInterval key up to the final closing brace, because the saved form is the data
        // object alone.
        SPUtil.putString(app, "babybusadsdk", "ALL_PLACEMENT_KEY", places.substring(places.indexOf("{\"batchSendInterval\""), places.length() - 1));
        ConfigsRecorder saved = getAds(app);
        assertNull(saved.error);
        assertEquals(6, saved.configs.size());
    }
}

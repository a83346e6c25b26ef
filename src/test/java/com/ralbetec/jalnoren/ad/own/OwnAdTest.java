/*
 * Runs the app's own ads end to end. A MockWebServer answers the placements request with three
 * own-ad placements whose picture, page, view and click addresses all point back at itself. The
 * strategy is initialised against that server, and BBanner and BInterstitial load and show those
 * ads. The dispatcher records every request path, so tests can wait for the view and click reports
 * to arrive. Listener events go to a StrategyRecorder, and waitFor polls conditions because
 * loading and reporting finish asynchronously.
 */
package com.ralbetec.jalnoren.ad.own;

import static com.ralbetec.jalnoren.ad.AdTestSupport.getAds;
import static com.ralbetec.jalnoren.ad.AdTestSupport.place;
import static com.ralbetec.jalnoren.ad.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jalnoren.plugin.adbase.banner.renderview.BannerARenderView;
import com.ralbetec.jalnoren.ad.AdTestSupport.StrategyRecorder;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.jalnoren.plugin.adbase.interstitial.render.native_.NativeInterstitialLlRender;
import android.view.ViewGroup;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's own ads (adVertiserID 999) served by the ad-strategy server (on 127.0.0.1), loaded and shown through the strategy. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The server's dispatcher thread writes to this list and the tests read it, hence the
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Activity activity;

    /** 60: a banner of one own picture ad; 62: an interstitial of the same ad; 61: a banner whose own unit has no ads. */
    private String places(String base) {
        // The material config is a JSON string nested inside the ad JSON, which is itself inside
        // the response, so its quotes are escaped twice. The picture address starts with base, so
        // the image is fetched from this server.
        String material = "{\\\"list\\\":[{\\\"materialID\\\":1,\\\"materialUrl\\\":\\\"" + base + "own/banner.png\\\"}]}";
        // The adConfig link and the click and view urls all start with base, so opening, clicking
        // and viewing the ad appear in requests as /own/page, /own/click and /own/view.
        String ad = "{\"adID\":7,\"title\":\"Own app\",\"desc\":\"Try it\",\"materialType\":1,\"showType\":1,\"weight\":1,"
                + "\"invokeTypeCode\":\"OpenWeb\",\"adConfig\":\"{\\\"link\\\":\\\"" + base + "own/page\\\"}\",\"isShowMark\":1,"
                + "\"clickUrl\":\"" + base + "own/click\",\"viewUrl\":\"" + base + "own/view\","
                + "\"materialVerticalConfig\":\"" + material + "\",\"materialLandscapeConfig\":\"" + material + "\"}";
        // Each placement has a single unit of adVertiserID 999 at price 1, so the strategy has no
        // other unit to fall back to. Placement 61 differs only by its empty adOwnDatas.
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
                    // The body is built per request from server.url, so the embedded addresses
                    // carry the port the server was given.
                    return new MockResponse().setBody(places(server.url("/").toString()));
                }
                // Every other path, including the view and click reports, gets a plain success
                // envelope.
                return new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
        server.start();
        // NetApi is pointed at the server before init so that the strategy's requests reach it.
        NetApi.setBaseUrl(server.url("/").toString());
        BBAdPlatformStrategy.init(RuntimeEnvironment.getApplication(), new AdConfig());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setUp fails early if the placements could not be fetched, instead of each test timing
        // out later.
        assertNotNull(getAds(activity).configs);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private BBanner banner(int placementId, StrategyRecorder recorder) {
        AdParam.Banner param = new AdParam.Banner();
        // The app draws an own banner in its banner view (BannerAdController).
        param.setDefaultBaseNativeView(new BannerARenderView("test"));
        BBanner banner = place(new BBanner(), placementId, param);
        banner.setListener(recorder);
        return banner;
    }

    @Test
    public void ownBannerLoadsFromItsPlacementShowsInTheAppsViewAndReportsViewAndClick() throws Exception {
        StrategyRecorder recorder = new StrategyRecorder();
        BBanner banner = banner(60, recorder);
        banner.load(activity);
        // The wait ends on either outcome, so a failed load fails the assertion below and does not
        // hang the test.
        waitFor(() -> recorder.loaded != null || recorder.error != null);
        assertEquals(List.of("load"), recorder.events);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(banner.show(activity, container));
        // Showing reports a view by requesting the ad's viewUrl, which the dispatcher records.
        waitFor(() -> requests.contains("/own/view"));
        // The click goes to the parentRl view inside the banner render view; it leads to the
        // clickUrl request and to the listener's click event.
        container.findViewById(com.jalnoren.plugin.adbase.R.id.parentRl).performClick();
        waitFor(() -> requests.contains("/own/click"));

        assertEquals(List.of("load", "show", "click"), recorder.events);
    }

    @Test
    public void ownInterstitialShowsOverTheActivityAndClosesFromItsBackdrop() throws Exception {
        StrategyRecorder recorder = new StrategyRecorder();
        AdParam.Interstitial param = new AdParam.Interstitial();
        // The app draws an own interstitial in its native interstitial view (InterstitialAdController).
        param.setDefaultBaseNativeView(new NativeInterstitialLlRender());
        BInterstitial interstitial = place(new BInterstitial(), 62, param);
        interstitial.setListener(recorder);
        interstitial.load(activity);
        waitFor(() -> recorder.loaded != null || recorder.error != null);

        assertTrue(interstitial.show(activity));
        waitFor(() -> requests.contains("/own/view"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newest child of the content frame is taken as the interstitial's backdrop, and
        // clicking it closes the ad.
        content.getChildAt(content.getChildCount() - 1).performClick();
        waitFor(() -> recorder.events.contains("close"));

        // There is no click event, because the backdrop tap closes the ad and does not count as a
        // click.
        assertEquals(List.of("load", "show", "close"), recorder.events);
    }

    @Test
    public void ownUnitWithoutAdsIsANoFill() throws Exception {
        StrategyRecorder recorder = new StrategyRecorder();
        BBanner banner = banner(61, recorder);
        banner.load(activity);
        waitFor(() -> recorder.error != null || recorder.loaded != null);

        // An own unit with no ads is a no-fill: fail:501 is recorded and there is no load event.
        assertEquals(List.of("fail:501"), recorder.events);
    }
}

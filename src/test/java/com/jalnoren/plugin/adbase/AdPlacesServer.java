/*
 * A test harness that serves the ad strategy's placements from a local MockWebServer and drives
 * the app's start under Robolectric. A test builds it with a placements JSON or the default, then
 * calls startApp, which installs the dispatcher, starts the server, points NetApi at it, opens
 * SplashAct, accepts the agreement and waits until placement 23 is known. shutdown must be called
 * afterwards. The static builders compose own-ad placement JSON, and idle and waitFor advance the
 * main looper while background work runs.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The ad-strategy server on 127.0.0.1 with the app's placements (AdMob units): 17 banner,
 * 21 interstitial, 23 reward video, 80 immersive; and the app's start against it.
 */
public class AdPlacesServer {
    /**
     * The default GetPlaces body. Every unit uses adVertiserID 8 with price 1, and it contains no
     * "BASE/", so the replacement in dispatch leaves it unchanged.
     */
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"batchSendInterval\":10,\"places\":["
            + "{\"placementId\":\"17\",\"format\":0,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-banner-1\",\"price\":1}]},"
            + "{\"placementId\":\"21\",\"format\":2,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-interstitial-1\",\"price\":1}]},"
            + "{\"placementId\":\"23\",\"format\":4,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-reward-1\",\"price\":1}]},"
            + "{\"placementId\":\"80\",\"format\":2,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-immersive-1\",\"price\":1}]}"
            + "]}}";

    /**
     * One server per instance. It is started by startApp and stopped by shutdown.
     */
    private final MockWebServer server = new MockWebServer();
    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final String places;
    /** The start page, once the app started. */
    public ActivityController<SplashAct> splash;

    public AdPlacesServer() {
        this(PLACES);
    }

    /** A placement of one own picture ad (adVertiserID 999), in the form of PLACES' entries; selfConfig is its own config. */
    public static String ownPlacement(String placementId, int format, String selfConfig) {
        // The ad's id equals the placement id, so placement "17" gets its picture at
        // BASE/own/17.png.
        return ownPlacementOf(placementId, format, ownAd(placementId, selfConfig, "\"weight\":1,"));
    }

    /** A placement of own ads (adVertiserID 999), each an {@link #ownAd}. */
    public static String ownPlacementOf(String placementId, int format, String... ads) {
        // There is one unit with styleID 1 and price 1. The ads are joined with commas, so passing
        // none gives an empty adOwnDatas array.
        return "{\"placementId\":\"" + placementId + "\",\"format\":" + format + ",\"adUnits\":[{\"adVertiserID\":999,\"styleID\":1,\"price\":1,\"adOwnDatas\":["
                + String.join(",", ads) + "]}]}";
    }

    /** An own picture ad, its picture BASE/own/adId.png; selfConfig is its own config, extra more fields ("\"weight\":1,"). */
    public static String ownAd(String adId, String selfConfig, String extra) {
        // The material is JSON stored inside a JSON string, hence the escaped quotes. The same
        // material serves both orientations.
        String material = "{\\\"list\\\":[{\\\"materialID\\\":1,\\\"materialUrl\\\":\\\"BASE/own/" + adId + ".png\\\"}]}";
        // adId is written unquoted, so it must be numeric text. extra is inserted verbatim and
        // must be empty or end with a comma. selfConfig's quotes are escaped so it stays one
        // string value, e.g. {"picType":1} is sent as "{\"picType\":1}".
        return "{\"adID\":" + adId + "," + extra + "\"title\":\"Own app\",\"materialType\":1,\"showType\":1,\"invokeTypeCode\":\"OpenWeb\","
                + "\"adConfig\":\"{\\\"link\\\":\\\"BASE/own/page\\\"}\",\"selfConfigValue\":\"" + selfConfig.replace("\"", "\\\"") + "\","
                + "\"clickUrl\":\"BASE/own/click\",\"viewUrl\":\"BASE/own/view\","
                + "\"materialVerticalConfig\":\"" + material + "\",\"materialLandscapeConfig\":\"" + material + "\"}";
    }

    /** Other placements; "BASE/" in them stands for this server's address. */
    public AdPlacesServer(String places) {
        // Nothing is started here; the server only runs from startApp on.
        this.places = places;
    }

    /** Starts the server, points the ad strategy at it and runs the app's start (agreement accepted). */
    public void startApp() throws IOException {
        // Every request is recorded before it is answered. GetPlaces and .png requests are matched
        // by path suffix, and any other request gets a bare resultCode "0".
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                if (request.getPath().endsWith("/AdStrategy/GetPlaces")) {
                    // server.url("/") ends with "/", so "BASE/own/17.png" becomes the server root
                    // followed by "own/17.png".
                    return new MockResponse().setBody(places.replace("BASE/", server.url("/").toString()));
                }
                if (request.getPath().endsWith(".png")) {
                    // A new Buffer is built for each request because a Buffer's bytes are used up
                    // when they are read.
                    return new MockResponse().setBody(picture());
                }
                return new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
        server.start();
        // This must come before the splash is set up so the app's requests reach this server.
        NetApi.setBaseUrl(server.url("/").toString());
        splash = Robolectric.buildActivity(SplashAct.class).setup();
        // This runs the main-looper work posted during setup, such as opening the agreement page.
        idle();
        ShadowActivity shadow = shadowOf(splash.get());
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        // If the splash started a page for a result, it is answered with RESULT_OK so the start
        // can go on. When none was started, there is nothing to accept.
        if (agreement != null) {
            shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
            idle();
        }
        // This waits until the placements have been fetched and parsed. Every placements JSON
        // given here must therefore include placement 23, or this assertion fails after about 10
        // s.
        waitFor(() -> AdManager.INSTANCE.getPlacementConfig(23) != null);
    }

    /** A small orange picture for an ad's material. */
    private static Buffer picture() {
        try {
            Buffer buffer = new Buffer();
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) {
                // The 64 pixels are filled row by row, e.g. i = 10 sets column 2 of row 1.
                image.setRGB(i % 8, i / 8, 0xF5A623);
            }
            ImageIO.write(image, "png", buffer.outputStream());
            return buffer;
        } catch (IOException e) {
            // dispatch cannot throw checked exceptions, so the IOException is rethrown as a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public static void idle() {
        // This advances Robolectric's main-looper clock by 100 ms, running the tasks that become
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the work threads and the main looper run until the condition holds (at most about 10 s of real time). */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds costs nothing. At
        // most 1000 rounds of a 10 ms sleep plus an idle are run, which is about 10 s of real time
        // and 100 s of looper time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        // A condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}

/*
 * Checks that the start's pre-request reaches the game. A MockWebServer serves one queued JSON
 * body, the network layer is pointed at it, and the splash page runs with its agreement accepted.
 * The test then polls base/getPreRequestData until its data is non-empty, compares that data with
 * the served body, and finally checks the path the request was made to. The server is shut down
 * after the test.
 */
package com.jalnoren.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The start's pre-request (assets gameConfig/pageSetting.json names the path on the network layer's host, a stand-in
 * on 127.0.0.1) handed to the game by base/getPreRequestData. The SDK set-up runs once a JVM, so this test has its own.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PreRequestTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void preRequestOfTheStartIsHandedToTheGame() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"pages\":[\"home\"]}"));
        server.start();
        // The base URL is set before the splash page is built, so that the start's request reaches
        // the mock server.
        NetworkManager.getInstance().setBaseUrl(server.url("/").toString());
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        ShadowActivity.IntentForResult agreement = shadowOf(splash).getNextStartedActivityForResult();
        if (agreement != null) {
            shadowOf(splash).receiveResult(agreement.intent, Activity.RESULT_OK, null);
        }

        String data = "";
        // Polls up to 200 times, each time sleeping 50 ms of real time for work off the main
        // thread and then idling the main looper, so about 10 s at most; the loop ends as soon as
        // data is non-empty.
        for (int i = 0; i < 200 && data.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
            data = new JSONObject(EngineMessageManager.dispatchProtocol("bb://base/getPreRequestData")).optString("data");
        }
        assertEquals("{\"pages\":[\"home\"]}", data);
        // The query string is cut off, so only the request path is compared.
        assertEquals("/pageSetting", server.takeRequest().getPath().split("\\?")[0]);
    }
}

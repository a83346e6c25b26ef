/*
 * Starts the program as it would with the privacy agreement accepted, and sends every request of
 * the sharjah client to a local MockWebServer. It then records one event and uses home-key
 * broadcasts to trigger uploads. The event travels from recordEvent into the sharjah store, is
 * carried to the server by the home key, and stays in the store or leaves it depending on the
 * answer. The test reads the store back through SharjahDBManager after each response. The two
 * enqueued responses serve the two uploads in the order they arrive.
 */
package com.ralbetec.android.analysis.sharjah;

import com.jalnoren.managers.StartupTaskManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.app.MainActivity;
import com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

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
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An event recorded by the running program is kept in the sharjah store; going home uploads the
 * stored batch to the analytics server (a MockWebServer on 127.0.0.1 that the client's builder is
 * pointed at), with the manifest's product and project in its header; a failed upload keeps the rows for the next one, a successful one removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class SharjahUploadTest {
    private MockWebServer server;

    /**
     * Advances the main looper's clock by millis and runs every task due by then, so posted and
     * delayed work of the program runs inside the test.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void startProgram() throws Exception {
        // A fresh server for each test, so one test's queued responses never reach another.
        server = new MockWebServer();
        server.start();
        // What the start does once the privacy agreement is accepted: the analysis modules are
        // registered and every plugin of the manifest (PluginSharjah among them) inits its SDK.
        AnalysisManager.init();
        StartupTaskManager.setPrivacyAgreed(true);
        AppModuleManager.get().initSDK();
        idle(50);
        // The upload host setting: every request of the sharjah client goes to the stand-in.
        HttpUrl base = server.url("/");
        // Only scheme, host and port are rewritten; the path the client builds is kept, which is
        // why the test can check /ActionData/EventData.
        BBSharjahAnalysis.getBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(base.host()).port(base.port()).build())
                .build()));
        // The game's activity starts the sharjah watchers (network, home key and screen).
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(50);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Collects whatever the subsection callback added by the time
     * getUserBehaviorEntryListForSubsection returns, keeping only rows with the given event code;
     * waitForStored polls this, so a late fill costs only another round.
     */
    private static List<UserBehaviorEntry> stored(String eventCode) {
        List<UserBehaviorEntry> found = new ArrayList<>();
        SharjahDBManager.getInstance().getUserBehaviorEntryListForSubsection(list -> {
            for (Object item : list) {
                UserBehaviorEntry entry = (UserBehaviorEntry) item;
                if (eventCode.equals(entry.getEventCode())) {
                    found.add(entry);
                }
            }
        });
        return found;
    }

    /**
     * The homekey reason is what the watcher started by MainActivity turns into an upload;
     * idle(10) lets the main-thread broadcast delivery run.
     */
    private static void pressHome() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(10);
    }

    /**
     * Polls up to 100 times at 50 ms (about 5 s); the loop runs while rows.isEmpty() == present,
     * that is, while the store is not yet in the wanted state. It returns the last read even on
     * timeout, so the caller's assert reports the failure.
     */
    private static List<UserBehaviorEntry> waitForStored(String eventCode, boolean present) throws InterruptedException {
        List<UserBehaviorEntry> rows = stored(eventCode);
        for (int i = 0; i < 100 && rows.isEmpty() == present; i++) {
            Thread.sleep(50);
            rows = stored(eventCode);
        }
        return rows;
    }

    @Test
    public void failedUploadKeepsTheEventForTheNextOne() throws Exception {
        // Responses are served in order: the first upload gets a 500, the second gets a body with
        // code "0".
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"message\":\"ok\"}"));

        AnalysisManager.recordEvent("E_SHARJAH_TEST", "wifi");
        pressHome();

        // takeRequest returns null after 5 s without a request, which the assert turns into a
        // failure.
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("the batch is uploaded on the home key", first);
        assertEquals("/ActionData/EventData", first.getPath());
        assertEquals("gzip", first.getHeader("Content-Encoding"));
        // ClientHeaderInfo is decrypted through the signature module with the SharjahAESHeader key
        // and parsed as JSON to read the two IDs.
        JsonObject header = JsonParser.parseString(CoreModuleLocator.getSignatureModule()
                .decryptByAes(first.getHeader("ClientHeaderInfo"), new SharjahAESHeader().getXXteaKey())).getAsJsonObject();
        assertEquals("the manifest's product", "4000", header.get("ProductID").getAsString());
        assertEquals("the manifest's project", "4001", header.get("ProjectID").getAsString());
        // After the 500 the row must still be there, holding the recorded "wifi" under label_2.
        List<UserBehaviorEntry> kept = waitForStored("E_SHARJAH_TEST", true);
        assertEquals("the failed upload keeps the event", 1, kept.size());
        assertEquals("wifi", kept.get(0).getEventArg().getArgs().get("label_2"));

        // The home key uploads at most once in 3 s.
        Thread.sleep(3100);
        // 3.1 s is past the 3 s window, so this press uploads again and takes the second,
        // successful response.
        pressHome();
        assertNotNull("the kept event goes with the next upload", server.takeRequest(5, TimeUnit.SECONDS));
        assertTrue("a successful upload removes it", waitForStored("E_SHARJAH_TEST", false).isEmpty());
    }
}

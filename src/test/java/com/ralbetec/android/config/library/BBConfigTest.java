package com.ralbetec.android.config.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.android.base.module.SignatureModule;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.helper.ConfigDialogHelper;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.sign.BBSignature;
import com.jalnoren.app.MainActivity;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.network.encrypt.StringCodec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The config is fetched from a stand-in config server on 127.0.0.1: the request carries the
 * AES-encrypted ClientHeaderInfo and its signature, which the stand-in checks with the app's keys
 * before it answers; what the config asks for then shows on the current screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BBConfigTest {

    /**
     * A target version high enough that the update dialog shows in these tests, with one
     * MandatoryUpdate button marked shown.
     */
    private static final String UPDATE_CONFIG = "{\"TargetUpdateVersion\":99999999,\"Title\":\"New version\","
            + "\"Content\":\"Please update\",\"ButtonList\":[{\"ActionCode\":\"MandatoryUpdate\",\"ButtonText\":\"Update now\",\"IsShow\":1}]}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Read by the dispatcher on the server's thread, so each test sets it before the request it
     * applies to.
     */
    private String body;
    private int status = 200;
    /** Requests answered with status; later ones get 500. */
    private int answers = Integer.MAX_VALUE;
    /**
     * Overwritten on every dispatched request, so after several requests it holds the last one.
     */
    private RecordedRequest seen;
    private Activity activity;

    /** The stand-in config server: it answers only a request whose header it can decrypt and whose signature holds. */
    private final Dispatcher standIn = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            seen = request;
            // Post-decrement: with answers = 1 the first request sees 1 and is answered, and the
            // second sees 0 and gets 500; the default MAX_VALUE never runs out in a test.
            if (answers-- <= 0) {
                return new MockResponse().setResponseCode(500);
            }
            SignatureModule keys = CoreModuleLocator.getSignatureModule();
            Application app = RuntimeEnvironment.getApplication();
            String header = request.getHeader("ClientHeaderInfo");
            // The expected signature is StringCodec.encode of the raw header text followed by the
            // app's secret key; a mismatch gives 403 before any decryption.
            String expected = StringCodec.encode(header + keys.getSecretKey(app));
            if (!expected.equals(request.getHeader("Signature"))) {
                return new MockResponse().setResponseCode(403);
            }
            // The header decrypts with the app's XXTea key, and ProductID must be "4000",
            // otherwise 403.
            JsonObject fields = JsonParser.parseString(keys.decryptByAes(header, keys.getXXTeaKey(app))).getAsJsonObject();
            if (!"4000".equals(fields.get("ProductID").getAsString())) {
                return new MockResponse().setResponseCode(403);
            }
            return new MockResponse().setResponseCode(status).setBody(body);
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Initialised before any request, because the client signs with these keys and the
        // dispatcher checks with them.
        BBSignature.getInstance(app, false).init();
        server.setDispatcher(standIn);
        server.start();
        // The server's root URL becomes BBConfig's host, so its request paths reach the
        // dispatcher.
        BBConfig.getInstance().initModuleApp(2, server.url("/").toString(), true, false);
        // Serves as the current screen on which dialogs are shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs a request and waits for its answer on the main thread. */
    private String[] request(String keys) throws InterruptedException {
        // result[0] becomes "success" or "error", and result[1] holds the error text; null means
        // no callback has run yet.
        String[] result = new String[2];
        BBConfig.getInstance().request(null, keys, false, new ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            @Override
            public void onError(String error) {
                result[0] = "error";
                result[1] = error;
            }

            @Override
            public void onSuccessVerData(VerData verData) {
            }

            @Override
            public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
                result[0] = "success";
            }
        });
        // Polls up to 250 times at 20 ms (about 5 s), idling the main looper each round so
        // callbacks posted there run; on timeout the array comes back with nulls.
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void signedConfigRequestBringsTheUpdateDialog() throws Exception {
        body = "{\"Code\":\"0\",\"Data\":{\"Config\":{\"shop\":[{\"ConfigID\":7,\"Data\":\"{\\\"open\\\":1}\"}]},"
                + "\"UpdateConfig\":" + UPDATE_CONFIG + "}}";
        // The keys are sent unchanged as the CategoryCode query parameter, as checked below.
        assertEquals("success", request("shop,vip")[0]);

        assertEquals("/AppConfig/GetConfigPageData", seen.getRequestUrl().encodedPath());
        assertEquals("shop,vip", seen.getRequestUrl().queryParameter("CategoryCode"));
        // A config entry's Data stays a JSON string and is returned as it came.
        assertEquals("{\"open\":1}", BBConfig.getInstance().getConfig().get("shop").get(0).getData());

        // The same response's UpdateConfig puts the dialog on the activity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("New version", shadowOf(dialog).getTitle().toString());
        assertEquals("Update now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theForcedUpdateStaysUpAfterItsButtonIsPressed() throws Exception {
        body = "{\"Code\":\"0\",\"Data\":{\"UpdateConfig\":" + UPDATE_CONFIG + "}}";
        assertEquals("success", request("shop")[0]);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the MandatoryUpdate button and idles so the click handling runs, after which the
        // dialog must still be showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    /** Points the config's domain switch (a BBDomain custom URL) at the given host. */
    public static void pointConfigAt(String url) {
        // Sets the custom URL on every BBDomain whose title equals the literal and leaves the
        // others unchanged.
        for (BBDomain domain : BBNetWorkHelper.getDomainList()) {
            if ("全局配置域名开关".equals(domain.getTitle())) {
                domain.setCustomUrl(url);
            }
        }
    }

    private static JSONObject send(String protocol) throws Exception {
        // Sends a protocol string through EngineMessageManager and parses the reply as JSON, whose
        // "data" field the tests read.
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    @Test
    public void theStartFetchesTheConfigForTheGameAndAFailedFetchKeepsIt() throws Exception {
        body = "{\"Code\":\"0\",\"Data\":{\"Config\":{\"game_level\":[{\"ConfigID\":1,\"Data\":\"{\\\"max\\\":9}\"},"
                + "{\"ConfigID\":2,\"Data\":\"{\\\"max\\\":5}\"}]},\"UpdateConfig\":" + UPDATE_CONFIG + "}}";
        // The start's fetch is answered; the member centre's category fetch that follows it fails.
        answers = 1;
        pointConfigAt(server.url("/").toString());
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash starts an activity for result; answering it with RESULT_OK lets it go on to
        // MainActivity, which is built from the intent the splash starts next.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Waits up to 250 rounds until two requests have arrived and isLatestConfig reports true,
        // advancing the looper 100 ms each round.
        for (int i = 0; i < 250 && (server.getRequestCount() < 2 || !send("bb://business/isLatestConfig").getBoolean("data")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Extra real and looper time so work following the second, failed fetch finishes before
        // the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Exactly two requests, the answered start fetch and the failed category fetch, and the
        // failure left the fetched config in place.
        assertEquals(2, server.getRequestCount());
        assertEquals("/AppConfig/GetConfigPageData", seen.getRequestUrl().encodedPath());
        assertTrue(send("bb://business/isLatestConfig").getBoolean("data"));
        // "9" comes from the first game_level entry, while getConfigList returns both entries.
        assertEquals("9", send("bb://business/getConfig?{\"key\":\"game_level\",\"param\":\"max\"}").getString("data"));
        assertEquals(2, send("bb://business/getConfigList?{\"key\":\"game_level\"}").getJSONArray("data").length());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void serverErrorsAndBadBodiesEndInOnError() throws Exception {
        // Three failures, each ending in onError: a 500 status, a 200 with a non-JSON body, and a
        // Code other than "0".
        status = 500;
        body = "oops";
        String[] result = request("shop");
        assertEquals("error", result[0]);

        status = 200;
        body = "<html>not json</html>";
        assertEquals("error", request("shop")[0]);

        body = "{\"Code\":\"1001\",\"Message\":\"bad product\"}";
        result = request("shop");
        assertEquals("error", result[0]);
        // The error text joins Code and Message with an underscore: "1001" + "_" + "bad product".
        assertEquals("1001_bad product", result[1]);
        // None of these answers carried an UpdateConfig, so no dialog was shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void commentDialogShowsAtAListedIndexUpToItsCount() throws Exception {
        body = "{\"Code\":\"0\",\"Data\":{\"CommentConfig\":{\"CommentIndexList\":\"level_end,shop\",\"CommentTimes\":1,"
                + "\"Title\":\"Rate us\",\"Content\":\"Do you like it?\"}}}";
        assertEquals("success", request("comment")[0]);
        // Resets the marketCommentRemindVer value in the appGlobalConfig cache to 0, so the count
        // starts fresh for this test.
        PersistentCache.get("appGlobalConfig").putInt("marketCommentRemindVer", 0);

        // "home" is not in CommentIndexList, so no dialog is returned.
        assertNull(ConfigDialogHelper.showCommentDialog(activity, "home"));
        // "level_end" is listed, and a CommentTimes of 1 allows exactly one showing.
        AlertDialog dialog = ConfigDialogHelper.showCommentDialog(activity, "level_end");
        assertNotNull(dialog);
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
        // Shown once: the configured count is reached.
        assertNull(ConfigDialogHelper.showCommentDialog(activity, "level_end"));
    }
}

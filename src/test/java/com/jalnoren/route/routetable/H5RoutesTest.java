package com.jalnoren.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The "base" group (H5Routes), sent as the game's scripts send it, after the app's start has registered the routes.
 * The network layer's host points at a stand-in on 127.0.0.1 that echoes the game's own requests.
 */
@RunWith(RobolectricTestRunner.class)
public class H5RoutesTest {
    /**
     * Started in startApp and shut down in tearDown, so each test gets a fresh server; its URL is
     * both the network base URL and the explicit target of the request routes.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startApp() throws Exception {
        // Echoes the method and path back as {"echo":"GET /level?id=5"}, so a test can read from
        // the callback script which request the route actually sent.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"echo\":\"" + request.getMethod() + " " + request.getPath() + "\"}");
            }
        });
        server.start();
        // Set before the splash is built, so requests made during start-up also go to this server.
        NetworkManager.getInstance().setBaseUrl(server.url("/").toString());
        // launched with parameters, as a link into the app hands them on
        SplashAct splash = Robolectric.buildActivity(SplashAct.class,
                new Intent(App.get(), SplashAct.class).putExtra("LAUNCH_APP_PARAMS", "page%3Dshop")).setup().get();
        // Lets the work that start-up posted to the paused main looper run before the started
        // activities are inspected.
        idle();
        // Null when start-up opened nothing for a result, and then the answer step is skipped;
        // otherwise RESULT_OK is delivered to the splash and the looper is idled again so the
        // follow-up work runs.
        org.robolectric.shadows.ShadowActivity.IntentForResult agreement = shadowOf(splash).getNextStartedActivityForResult();
        if (agreement != null) {
            shadowOf(splash).receiveResult(agreement.intent, Activity.RESULT_OK, null);
            idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Advances the main looper's clock by 50 ms and runs every task due in that window, including
     * delayed posts, which a plain sleep would not run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * dispatchProtocol returns the answer as a JSON string; parsing it here lets each test read
     * "code" and "data" directly.
     */
    private static JSONObject send(String protocol) throws Exception {
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    /** Idles the main thread until the game has been handed a script after the first {@code from}, or five seconds pass. */
    private static String awaitScript(int from) throws Exception {
        // The sleep gives the HTTP call time to finish on its own thread, and idle runs the
        // callback it posted to the main looper; the loop stops as soon as the list grows past
        // from.
        for (int i = 0; i < 100 && Cocos2dxJavascriptJavaBridge.getEvaluated().size() <= from; i++) {
            Thread.sleep(50);
            idle();
        }
        java.util.List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluated();
        // Only scripts added after from are joined, so scripts from earlier routes cannot match;
        // if none arrived the result is empty and the caller's assertion fails with it as its
        // message.
        return String.join("\n", scripts.subList(from, scripts.size()));
    }

    @Test
    public void deviceAndAppInfoComeFromTheSystem() throws Exception {
        assertEquals(App.get().getPackageName(), send("bb://base/getPackageName").getString("data"));
        assertEquals(Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID),
                send("bb://base/getAndroidId").optString("data", null));
        // The channel comes from the manifest metadata; getMetaData with key BB_CHANNEL later
        // returns the same "A001".
        assertEquals("A001", send("bb://base/getChannel").getString("data"));
        assertFalse(send("bb://base/isTablet").getBoolean("data"));
        // A GUID has 36 characters (the hyphenated UUID form), and asking twice gives the same
        // value, so it stays stable across calls.
        String guid = send("bb://base/getGUID").getString("data");
        assertEquals(36, guid.length());
        assertEquals(guid, send("bb://base/getGUID").getString("data"));
        assertEquals(android.os.Build.MODEL, new JSONObject(send("bb://base/getDeviceInfo").getString("data")).getString("model"));
        // Only the relation between the two sizes is checked, because both depend on the test file
        // system.
        assertTrue(send("bb://base/getSDCardAvailaleSize").getLong("data") <= send("bb://base/getSDTotalSize").getLong("data"));
        // The config arrives as a JSON string inside "data", so it is parsed a second time.
        JSONObject config = new JSONObject(send("bb://base/getAppConfig").getString("data"));
        assertEquals(App.get().getPackageName(), config.getString("packageName"));
        assertTrue(config.has("battery") && config.has("language"));
        assertEquals("jalnoren", config.getString("appKey"));
    }

    @Test
    public void carrierIsEmptyWhenTheSystemWithholdsTheSubscriberId() throws Exception {
        // The permission is granted first so the route gets past its own permission check and
        // reaches the telephony call, which the shadow then refuses; the route still answers code
        // 0 with an empty string.
        shadowOf(App.get()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // from Android 10 on, the system refuses the subscriber id to an app that is not privileged
        shadowOf((TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        JSONObject answer = send("bb://base/getCarrier");
        assertEquals(0, answer.getInt("code"));
        assertEquals("", answer.getString("data"));
    }

    @Test
    public void privacyProtocolInfoListsTheAppsModulesAndPermissions() throws Exception {
        // Like getAppConfig, the privacy info is a JSON string nested in "data".
        JSONObject info = new JSONObject(send("bb://base/getPrivacyProtocolInfo").getString("data"));
        assertEquals("A001", info.getString("channel"));
        assertEquals("jalnoren", info.getString("appId"));
        assertTrue(info.getJSONArray("permissions").toString().contains("android.permission.INTERNET"));
        assertTrue(info.getJSONArray("appSdK").toString().contains("\"Base\""));
        // The screen width is compared as a string because the route writes it into the JSON as
        // text.
        assertEquals(String.valueOf(App.getScreenInfo().getWidth()), info.getString("width"));
    }

    @Test
    public void metaDataIsReadByType() throws Exception {
        assertEquals("A001", send("bb://base/getMetaData?{\"key\":\"BB_CHANNEL\"}").getString("data"));
        // parmType selects how the metadata is read; the upper-case "INT" is accepted and yields
        // the integer 4000.
        assertEquals(4000, send("bb://base/getMetaData?{\"key\":\"BB_PRODUCT_ID\",\"parmType\":\"INT\"}").getInt("data"));
        // "char" is not a type the route reads, so it refuses with code 2 rather than guessing.
        assertEquals(2, send("bb://base/getMetaData?{\"key\":\"BB_CHANNEL\",\"parmType\":\"char\"}").getInt("code"));
        assertEquals(2, send("bb://base/getMetaData").getInt("code"));
    }

    @Test
    public void keyChainKeepsAValueUntilDeleted() throws Exception {
        // A key without a value is refused with code 2, and nothing is stored.
        assertEquals(2, send("bb://base/setKeyChain?{\"key\":\"uid\"}").getInt("code"));
        assertEquals(0, send("bb://base/setKeyChain?{\"key\":\"uid\",\"value\":\"42\"}").getInt("code"));
        assertEquals("42", send("bb://base/getKeyChain?{\"key\":\"uid\"}").getString("data"));
        assertEquals(0, send("bb://base/deleteKeyChain?{\"key\":\"uid\"}").getInt("code"));
        // After deletion a read answers code 0 with an empty string, not an error.
        assertEquals("", send("bb://base/getKeyChain?{\"key\":\"uid\"}").getString("data"));
        assertEquals(2, send("bb://base/getKeyChain").getInt("code"));
        assertEquals(2, send("bb://base/deleteKeyChain").getInt("code"));
        // the AKeyChain actions were removed from the app: they only check the key
        assertEquals(2, send("bb://base/setAKeyChain").getInt("code"));
        // A read with a key still answers with empty data.
        assertEquals("", send("bb://base/getAKeyChain?{\"key\":\"uid\"}").getString("data"));
    }

    @Test
    public void sharedPreferencesAreSetReadByTypeAndRemoved() throws Exception {
        // The key is required even when a value is given.
        assertEquals(2, send("bb://base/setSharedPreferences?{\"value\":\"x\"}").getInt("code"));
        assertEquals(0, send("bb://base/setSharedPreferences?{\"key\":\"level\",\"value\":\"7\"}").getInt("code"));
        assertEquals("7", send("bb://base/getSharedPreferences?{\"key\":\"level\"}").getString("data"));
        // getStringForKey reads the same store that setSharedPreferences wrote.
        assertEquals("7", send("bb://base/getStringForKey?{\"key\":\"level\"}").getString("data"));
        // Written as an int through SpUtil, so the read below needs parmType "int" to get 3 back;
        // "short" is refused with code 2.
        SpUtil.putInt("stars", 3);
        assertEquals(3, send("bb://base/getStringForKey?{\"key\":\"stars\",\"parmType\":\"int\"}").getInt("data"));
        assertEquals(2, send("bb://base/getStringForKey?{\"key\":\"stars\",\"parmType\":\"short\"}").getInt("code"));
        assertEquals(0, send("bb://base/removeSharedPreferences?{\"key\":\"level\"}").getInt("code"));
        assertEquals("", send("bb://base/getSharedPreferences?{\"key\":\"level\"}").getString("data"));
        assertEquals(2, send("bb://base/removeSharedPreferences").getInt("code"));
    }

    @Test
    public void launchParamsAreReadOnce() throws Exception {
        // The extra "page%3Dshop" is URL-decoded to "page=shop"; the second read is empty, so the
        // first read consumes the parameters.
        assertEquals("page=shop", send("bb://base/getSchemeUrlParams").getString("data"));
        assertEquals("", send("bb://base/getSchemeUrlParams").getString("data"));
    }

    @Test
    public void gamePatchPathIsAFolderPerType() throws Exception {
        // Type 3 gives a folder that already exists and whose path ends in "3" plus the separator;
        // type 1 is refused with code 2.
        String path = send("bb://base/getGamePatchPath?{\"type\":3}").getString("data");
        assertTrue(new File(path).isDirectory());
        assertTrue(path.endsWith("3" + File.separator));
        assertEquals(2, send("bb://base/getGamePatchPath?{\"type\":1}").getInt("code"));
    }

    @Test
    public void getAndPostRequestsAnswerTheGamesCallback() throws Exception {
        // Without parameters both request routes refuse at once with code 2, and no script is
        // produced.
        assertEquals(2, send("bb://base/getRequest").getInt("code"));
        assertEquals(2, send("bb://base/postRequest").getInt("code"));
        // The script count is taken before sending, so awaitScript only looks at the answer to
        // this request.
        int from = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        assertEquals(0, send("bb://base/getRequest?{\"url\":\"" + server.url("/level") + "\",\"get_params\":\"{\\\"id\\\":\\\"5\\\"}\","
                + "\"callbackName\":\"onLevel\"}").getInt("code"));
        String script = awaitScript(from);
        assertTrue(script, script.contains("onLevel") && script.contains("GET /level?id\\u003d5"));

        from = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        // postRequest names its callback through callback_method and callback_key; the script
        // calls Game.onSave with the key "save" as the first argument, followed by the server's
        // answer.
        assertEquals(0, send("bb://base/postRequest?{\"url\":\"" + server.url("/save") + "\",\"post_params\":\"{}\","
                + "\"callback_method\":\"Game.onSave\",\"callback_key\":\"save\"}").getInt("code"));
        script = awaitScript(from);
        assertTrue(script, script.startsWith("Game.onSave(\"save\",") && script.contains("POST /save"));
    }

    @Test
    public void uploadFileNeedsAnExistingFileAndStoragePermission() throws Exception {
        String url = server.url("/upload").toString();
        // No file_path gives code 2, and a path to a file that does not exist gives code 2 as
        // well.
        assertEquals(2, send("bb://base/uploadFile?{\"url\":\"" + url + "\"}").getInt("code"));
        assertEquals(2, send("bb://base/uploadFile?{\"url\":\"" + url + "\",\"file_path\":\"/nope.png\"}").getInt("code"));
        File file = new File(App.get().getCacheDir(), "photo.txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("photo");
        }
        String upload = "bb://base/uploadFile?{\"url\":\"" + url + "\",\"file_path\":\"" + file.getPath()
                + "\",\"media_type\":\"text/plain\",\"callbackName\":\"onUpload\"}";
        // The file exists, but without WRITE_EXTERNAL_STORAGE the route still refuses with code 2
        // before uploading anything.
        assertEquals(2, send(upload).getInt("code"));

        shadowOf(App.get()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int from = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        // Once the permission is granted the same protocol succeeds, and the upload reaches the
        // server as POST /upload.
        assertEquals(0, send(upload).getInt("code"));
        String script = awaitScript(from);
        assertTrue(script, script.contains("onUpload") && script.contains("POST /upload"));
    }

    @Test
    public void settingsPagesOpenTheAppDetails() throws Exception {
        // Each call to getNextStartedActivity takes the next intent in turn, so the second check
        // sees the intent started by jumpToPermissionPage and not the first one again.
        assertEquals(0, send("bb://base/jumpToApplicationSettingPage").getInt("code"));
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + App.get().getPackageName(), intent.getDataString());
        assertEquals(0, send("bb://base/jumpToPermissionPage").getInt("code"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(App.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void recordingScreenIsPreventedOnTheGamePage() throws Exception {
        Activity main = App.get().getMainActivity();
        assertEquals(0, send("bb://base/setPreventRecordingScreen").getInt("code"));
        // FLAG_SECURE is set on the window of the main activity, not on the splash.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(0, send("bb://base/clearPreventRecordingScreen").getInt("code"));
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void baseUrlIsChosenByType() throws Exception {
        // type "2" selects PackageDataApiManager's URL, "1" the account URL, "5" DownloadConfig's
        // URL, and leaving out the type selects the common base URL.
        assertEquals(com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager.getInstance().getBaseUrl(),
                send("bb://base/getBaseUrl?{\"type\":\"2\"}").getString("data"));
        assertEquals(com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper.getAccountBaseUrl(),
                send("bb://base/getBaseUrl?{\"type\":\"1\"}").getString("data"));
        assertEquals(com.jalnoren.utils.downloadutils.DownloadConfig.getBaseUrl(),
                send("bb://base/getBaseUrl?{\"type\":\"5\"}").getString("data"));
        assertEquals(com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper.getCommonBaseUrl(),
                send("bb://base/getBaseUrl").getString("data"));
    }

    @Test
    public void requestPermissionsAsksTheCurrentPage() throws Exception {
        Activity current = App.get().getCurrentActivity();
        // The permissions are given as a JSON array inside a string, and the request is made on
        // the current activity with request code 7007.
        assertEquals(0, send("bb://base/requestPermissions?{\"permissions\":\"[\\\"android.permission.CAMERA\\\"]\"}").getInt("code"));
        assertEquals(7007, shadowOf(current).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.CAMERA", shadowOf(current).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void exitForSuperAppClosesTheApp() throws Exception {
        Activity main = App.get().getMainActivity();
        assertEquals(0, send("bb://base/exitGameForSuperApp").getInt("code"));
        // The finish happens in main-thread work posted by the route, so the looper has to run
        // before isFinishing becomes true.
        idle();
        assertTrue(main.isFinishing());
    }
}

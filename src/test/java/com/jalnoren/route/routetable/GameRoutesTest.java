/*
 * Runs the app's real start (the splash page, its agreement result and the main page) and then
 * sends the game group's routes and checks their replies. After the start, the application's queue
 * of started pages is cleared, so openedWebPage and assertNull read only the pages the routes
 * start. openH5Game pages are built from their recorded intents to read the loaded URL and the
 * requested orientation. isSupportWebGl is steered through the shadow ActivityManager's
 * configuration, and openGame's params are read back from Cocos2dxPack.
 */
package com.jalnoren.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.cocos2dx.lib.Cocos2dxPack;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.Arrays;

/**
 * The "game" group, sent as the game's scripts send it, after the app's start (agreement accepted,
 * SDK initialised) has registered the routes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoutesTest {

    @Before
    public void startApp() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // Idling for 50 ms lets the splash page post its next step, which may be the agreement
        // page started for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        // When the agreement page was started, answering RESULT_OK accepts it; a second idle lets
        // the splash page move on to the main page.
        if (agreement != null) {
            shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The main page is built from the intent the splash page started.
        Robolectric.buildActivity(MainActivity.class, shadow.getNextStartedActivity()).setup();
        shadowOf(App.get()).clearNextStartedActivities();
    }

    private static JSONObject send(String protocol) throws Exception {
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    @Test
    public void isDebugReadsTheStoredFlag() throws Exception {
        // With the flag never stored, the route replies 0 with false; storing BBGameDebugMode as
        // true flips the answer.
        JSONObject off = send("bb://game/isDebug");
        assertEquals(0, off.getInt("code"));
        assertFalse(off.getBoolean("data"));

        DefaultSp.getInstance().putBoolean("BBGameDebugMode", true);
        assertTrue(send("bb://game/isDebug").getBoolean("data"));
    }

    @Test
    public void openH5GameNeedsProgramIdOrUrl() throws Exception {
        // Neither a name alone nor no arguments at all gives a page to open, so both reply 2.
        assertEquals(2, send("bb://game/openH5Game?{\"name\":\"g\"}").getInt("code"));
        assertEquals(2, send("bb://game/openH5Game").getInt("code"));
    }

    @Test
    public void openH5GameOpensTheUrlInTheAppsWebPageInTheOrientationAsked() throws Exception {
        // With no orientation given, the page is held in sensor landscape; portrait gives sensor
        // portrait.
        assertEquals(0, send("bb://game/openH5Game?{\"url\":\"https://game.example/index.html\"}").getInt("code"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, openedWebPage("https://game.example/index.html"));
        assertEquals(0, send("bb://game/openH5Game?{\"url\":\"https://game.example/p.html\",\"orientation\":\"portrait\"}").getInt("code"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, openedWebPage("https://game.example/p.html"));
        // a programId alone names no page that the app can open
        assertEquals(0, send("bb://game/openH5Game?{\"programId\":\"12\"}").getInt("code"));
        assertNull(shadowOf(App.get()).getNextStartedActivity());
    }

    /**
     * Asserts that the next started page is the app's web page, builds it from its intent, checks
     * that its WebView loaded the URL, and returns the orientation the page requested.
     */
    private static int openedWebPage(String url) {
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(BaseUnifyWebViewActivity.class.getName(), intent.getComponent().getClassName());
        BaseUnifyWebViewActivity page = Robolectric.buildActivity(BaseUnifyWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(BusinessRoutesTest.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        return page.getRequestedOrientation();
    }

    @Test
    public void webGlFollowsTheDevicesOpenGlEsVersion() throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        ShadowActivityManager manager = shadowOf((ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE));
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
        // lower ones, so 0x10001 is ES 1.1 and replies false, while 0x30000 is ES 3.0 and replies
        // true.
        gl.reqGlEsVersion = 0x10001;
        manager.setDeviceConfigurationInfo(gl);
        assertFalse(send("bb://game/isSupportWebGl").getBoolean("data"));
        gl.reqGlEsVersion = 0x30000;
        assertTrue(send("bb://game/isSupportWebGl").getBoolean("data"));
    }

    @Test
    public void openGameHandsEachParamsToTheEngine() throws Exception {
        // Cocos2dxPack records each call in order, so two calls give both params, first to last.
        assertEquals(0, send("bb://game/openGame?{\"params\":\"level=1\"}").getInt("code"));
        assertEquals(0, send("bb://game/openGame?{\"params\":\"level=2\"}").getInt("code"));
        assertEquals(Arrays.asList("level=1", "level=2"), Cocos2dxPack.getRuns());
    }
}

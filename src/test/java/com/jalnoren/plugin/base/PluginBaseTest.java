/*
 * Starts the app at SplashAct before each case. If the splash asked for a result, the test answers
 * that request with RESULT_OK. One case checks the JSON code that dispatchProtocol returns for
 * each kind of protocol string. The other calls the engine's home, game and back callbacks in
 * order and reads the page and paoScene keys from AppStateManager2 after each.
 */
package com.jalnoren.plugin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.managers.AppStateManager2;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The "Base" plugin, created from the manifest at the app's start: its initSDK hands the engine's
 * protocol strings to the route table; its engine callbacks move between home page and game.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginBaseTest {

    /**
     * Advances the main looper by the given time, running whatever was posted for it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void startApp() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle(50);
        ShadowActivity shadow = shadowOf(splash);
        // null when the splash asked for nothing, in which case the start goes on without a
        // result.
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        if (agreement != null) {
            // Hands RESULT_OK back so the splash can go on, then gives its posted work another 50
            // ms.
            shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
            idle(50);
        }
    }

    @Test
    public void initSdkHandsEngineProtocolsToTheRoutes() throws Exception {
        String response = EngineMessageManager.dispatchProtocol("bb://game/isDebug");
        assertNotNull(response);
        assertEquals(0, new JSONObject(response).getInt("code"));
        assertEquals(4, new JSONObject(EngineMessageManager.dispatchProtocol("bb://game/noSuchAction")).getInt("code"));
        assertEquals(3, new JSONObject(EngineMessageManager.dispatchProtocol("game/isDebug")).getInt("code"));
    }

    @Test
    public void homePageAndGameCallbacksMovePageAndRemoveStartupView() {
        EngineManager.initHomePage();
        assertEquals("home", AppStateManager2.INSTANCE.get("page"));
        assertEquals("home", AppStateManager2.INSTANCE.get("paoScene"));
        assertFalse(App.getInstance().startupPending);
        // The startup view is removed by posted work, not at once, so 400 ms of looper time runs
        // before the check.
        idle(400);
        assertEquals("removed", AppStateManager2.INSTANCE.get("startupView"));

        EngineManager.intoGame();
        assertEquals("game", AppStateManager2.INSTANCE.get("page"));
        assertEquals("game", AppStateManager2.INSTANCE.get("paoScene"));

        // Going back is checked only through page; paoScene is left as is.
        EngineManager.goBackToHomePage();
        assertEquals("home", AppStateManager2.INSTANCE.get("page"));
    }
}

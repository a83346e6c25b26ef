package com.jalnoren.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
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
 * The "game" group, sent as the game's scripts send it, after the app's start (agreement accepted,
 * SDK initialised) has registered the routes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoutesTest {

    @Before
    public void startApp() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        if (agreement != null) {
            shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static JSONObject send(String protocol) throws Exception {
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    @Test
    public void isDebugReadsTheStoredFlag() throws Exception {
        JSONObject off = send("bb://game/isDebug");
        assertEquals(0, off.getInt("code"));
        assertFalse(off.getBoolean("data"));

        DefaultSp.getInstance().putBoolean("BBGameDebugMode", true);
        assertTrue(send("bb://game/isDebug").getBoolean("data"));
    }

    @Test
    public void openH5GameNeedsProgramIdOrUrl() throws Exception {
        assertEquals(2, send("bb://game/openH5Game?{\"name\":\"g\"}").getInt("code"));
        assertEquals(2, send("bb://game/openH5Game").getInt("code"));
        assertEquals(0, send("bb://game/openH5Game?{\"url\":\"https://game.example/index.html\"}").getInt("code"));
        assertEquals(0, send("bb://game/openH5Game?{\"programId\":\"12\"}").getInt("code"));
    }

    @Test
    public void webGlIsUnsupportedWithoutTheWebGameModule() throws Exception {
        JSONObject response = send("bb://game/isSupportWebGl");
        assertEquals(0, response.getInt("code"));
        assertFalse(response.getBoolean("data"));
    }

    @Test
    public void openGameFailsWithoutTheCocosPack() throws Exception {
        assertEquals(1, send("bb://game/openGame?{\"params\":\"level=1\"}").getInt("code"));
    }
}

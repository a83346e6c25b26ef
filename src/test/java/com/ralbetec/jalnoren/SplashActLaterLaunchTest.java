/*
 * Runs SplashAct under a test App subclass that, before App.onCreate, writes the preferences of a
 * returning user: launched before and agreement given. It also stores two earlier visit days, and
 * the test expects the route business/getActiveDays, sent through EngineMessageManager, to answer
 * 3. After one short idle the test checks four things: not a first launch, SDK initialised,
 * MainActivity started, and the splash finishing.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TimeZone;

/**
 * A later launch, the agreement given before: no agreement is asked for; the SDK initialises and
 * the game's activity opens. The app was also started three and one days ago (the aiolos stand-in's
 * record of the days), so the game's business/getActiveDays answers 3 days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActLaterLaunchTest.LaterLaunchApp.class)
public class SplashActLaterLaunchTest {

    /** The app as it starts after earlier launches whose agreement was accepted. */
    public static class LaterLaunchApp extends App {
        /**
         * The writes come before super.onCreate, so they are in place when App's own start-up
         * runs. commit writes them synchronously, unlike apply.
         */
        @Override
        public void onCreate() {
            getSharedPreferences("jalnoren_sp", Context.MODE_PRIVATE).edit()
                    .putBoolean("app_launched", true)
                    .putBoolean("privacy_agreement", true)
                    .commit();
            long now = System.currentTimeMillis();
            // Computes a day number in the default time zone: local epoch milliseconds divided by
            // 86,400,000. For example, now = 1,728,003,600,000 in a zone at +1 h gives
            // 1,728,007,200,000 / 86,400,000 = 20,000 after truncation.
            long today = (now + TimeZone.getDefault().getOffset(now)) / Duration.ofDays(1).toMillis();
            // Stores the days as decimal strings, today−3 and today−1. The test expects 3 from
            // these two entries together with today's launch.
            getSharedPreferences("aiolos_stand_in", Context.MODE_PRIVATE).edit()
                    .putStringSet("visit_days", new HashSet<>(Arrays.asList(String.valueOf(today - 3), String.valueOf(today - 1))))
                    .commit();
            super.onCreate();
        }
    }

    @Test
    public void agreedBeforeOpensTheGameAtOnce() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertFalse(App.get().isFirstLaunch());
        assertTrue(AppModuleManager.get().hasInitSDK());
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // dispatchProtocol returns a JSON string whose integer field data holds the day count.
        assertEquals(3, new JSONObject(EngineMessageManager.dispatchProtocol("bb://business/getActiveDays")).getInt("data"));
    }
}

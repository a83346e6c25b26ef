/*
 * Walks SplashAct through a first launch under Robolectric. After setup and a short idle, it must
 * have asked for activity result 10010 with the SDK not yet initialised. A RESULT_OK answer,
 * followed by another idle, must then initialise AppModuleManager's SDK, start MainActivity and
 * finish the splash.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.MainActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The first launch: the privacy agreement is asked for (request 10010); once it is accepted the SDK
 * initialises and the game's activity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    @Test
    public void firstLaunchAcceptedOpensTheGame() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // Idles 50 ms so work queued on the main looper during setup runs before the started
        // activities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowActivity shadow = shadowOf(splash);

        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        assertEquals(10010, agreement.requestCode);
        assertFalse("the SDK waits for the agreement", AppModuleManager.get().hasInitSDK());

        // receiveResult hands RESULT_OK back to SplashAct as the agreement's answer. The SDK init
        // and the game start follow from it, so they are only checked after the next idle.
        shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertTrue(AppModuleManager.get().hasInitSDK());
        Intent game = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

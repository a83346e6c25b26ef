package com.jalnoren.plugin.adbase.welcomeinsert;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.adbase.AdPlacesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The welcome insert (placement 4): the home page loads it when it opens, and shows it on its own page when the
 * user comes back to the home page; the ad's close ends that page.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInsertTest {
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + "{\"placementId\":\"4\",\"format\":2,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-welcome-1\",\"price\":1}]},"
            + "{\"placementId\":\"23\",\"format\":4,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-reward-1\",\"price\":1}]}"
            + "]}}";
    private final AdPlacesServer server = new AdPlacesServer(PLACES);
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> home;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        Intent game = shadowOf(app).getNextStartedActivity();
        while (!game.getComponent().getClassName().equals(MainActivity.class.getName())) {
            game = shadowOf(app).getNextStartedActivity();
        }
        home = Robolectric.buildActivity(MainActivity.class, game).setup();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void welcomeInsertShowsWhenTheUserComesBackToTheHomePage() {
        waitFor(WelcomeInsertAd.INSTANCE::isLoaded);
        home.pause().resume();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeInsertActivity.class.getName(), started.getComponent().getClassName());
        WelcomeInsertActivity page = Robolectric.buildActivity(WelcomeInsertActivity.class, started).setup().get();
        waitFor(() -> page.getWindow().getDecorView().findViewWithTag("admob_placeholder_ad") != null);
        View close = page.getWindow().getDecorView().findViewWithTag("admob_placeholder_close");
        close.performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}

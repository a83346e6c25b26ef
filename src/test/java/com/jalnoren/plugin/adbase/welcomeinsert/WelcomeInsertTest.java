/*
 * Checks the welcome insert against placement 4, an own ad with picType 1, with placement 23 also
 * served. startApp launches the app, walks the started intents until one names MainActivity, and
 * builds the home page from it. It then destroys the start page and waits until WelcomeInsertAd is
 * loaded. The single case first covers the home page with another page and brings it back,
 * expecting no insert. It then sends the home page to the background with the screen turned off
 * and on, expecting the insert page with its picture, the requests the server recorded, and a
 * close that ends the page.
 */
package com.jalnoren.plugin.adbase.welcomeinsert;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.ImageView;

import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.adbase.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The welcome insert (placement 4) with an own ad (adVertiserID 999): the home page loads it when it opens; it shows
 * on its own page, with the ad's picture, when the app comes back from the background, and not when a page over the
 * home page closes; the ad's close ends that page.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInsertTest {
    /**
     * Placement 23 holds a single unit with adVertiserID 8 beside the own placement 4.
     */
    private static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"places\":["
            + AdPlacesServer.ownPlacement("4", 2, "{\"picType\":1}") + ","
            + "{\"placementId\":\"23\",\"format\":4,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-reward-1\",\"price\":1}]}"
            + "]}}";
    private final AdPlacesServer server = new AdPlacesServer(PLACES);
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> home;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        Intent game = shadowOf(app).getNextStartedActivity();
        // Intents come out in start order, so those started before the game page are dropped here.
        while (!game.getComponent().getClassName().equals(MainActivity.class.getName())) {
            game = shadowOf(app).getNextStartedActivity();
        }
        home = Robolectric.buildActivity(MainActivity.class, game).setup();
        // The start page ends once it opened the game.
        server.splash.pause().stop().destroy();
        waitFor(WelcomeInsertAd.INSTANCE::isLoaded);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The welcome insert's page, if the app started it. */
    private Intent startedWelcomeInsert() {
        // Pops every remaining started intent and drops those of other classes, so each call
        // empties the queue. null means no insert page was among them.
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            if (started.getComponent().getClassName().equals(WelcomeInsertActivity.class.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void ownWelcomeInsertShowsItsPictureWhenTheAppComesBackFromTheBackgroundNotWhenAPageCloses() {
        // Mirrors a page opening over home: home pauses, the other page resumes, home stops. Then
        // the other page pauses, home comes back and the other page is destroyed. No insert may
        // start from this.
        home.pause();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        home.stop();
        other.pause();
        home.restart().start().resume();
        other.stop().destroy();
        idle();
        assertNull(startedWelcomeInsert());

        PowerManager power = app.getSystemService(PowerManager.class);
        home.pause().stop();
        // This time home is stopped and the screen is turned off and on before home resumes, and
        // an insert page must have started.
        shadowOf(power).turnScreenOn(false);
        idle();
        shadowOf(power).turnScreenOn(true);
        home.restart().start().resume();
        idle();
        // The intent comes from startedWelcomeInsert, and it is null if the app started no insert
        // page.
        WelcomeInsertActivity page = Robolectric.buildActivity(WelcomeInsertActivity.class, startedWelcomeInsert()).setup().get();
        // The picture counts as shown once iv_ad exists and holds a drawable.
        waitFor(() -> page.findViewById(R.id.iv_ad) != null && ((ImageView) page.findViewById(R.id.iv_ad)).getDrawable() != null);
        // server.requests holds the paths the app asked for. The picture's path must be there
        // already, while /own/view may arrive later and is waited for.
        assertTrue(server.requests.contains("/own/4.png"));
        waitFor(() -> server.requests.contains("/own/view"));
        page.findViewById(R.id.iv_close).performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}

/*
 * Drives the app from SplashAct to MainActivity inside Robolectric and prints each stage to
 * stdout, where Robolectric's log also goes. Three system properties steer it.
 * start.agreement=decline answers the agreement with RESULT_CANCELED. start.params becomes the
 * launch intent's LAUNCH_APP_PARAMS extra. route lists protocol strings to send once MainActivity
 * is up. Each step is followed by a 100 ms main-looper idle, so posted work shows in the next
 * printout. When no game activity is started, the run ends after printing whether the splash is
 * finishing.
 */
package com.ralbetec.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.utils.PermissionUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start command (README): runs the app in Robolectric, the host, from SplashAct to the game's
 * activity, and prints each step. -Dstart.agreement=decline declines the privacy agreement; -Dstart.params
 * launches with those parameters.
 * Not a test: surefire runs it only when named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /**
     * Prefixes each stage with >>> so it stands out among the log lines that also go to stdout.
     */
    private static void step(String text) {
        System.out.println(">>> " + text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void start() {
        // Sends the app's android.util.Log output to stdout, interleaved with the step lines.
        ShadowLog.stream = System.out;
        // No property, or any value other than exactly decline, means the agreement is accepted.
        boolean decline = "decline".equals(System.getProperty("start.agreement"));

        // -Dstart.params=...: the launch's extra LAUNCH_APP_PARAMS, as a link into the app hands it on
        Intent launch = new Intent(App.get(), SplashAct.class);
        if (System.getProperty("start.params") != null) {
            launch.putExtra("LAUNCH_APP_PARAMS", System.getProperty("start.params"));
        }
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, launch).setup().get();
        idle();
        step("App created: " + App.get().getClass().getName() + ", first launch: " + App.get().isFirstLaunch()
                + ", modules: " + Arrays.toString(com.ralbetec.jalnoren.base.BBModuleApi.getModuleNames()));
        ShadowActivity shadow = shadowOf(splash);

        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        // agreement is null when nothing was started for a result. A request code other than 10010
        // is left unanswered.
        if (agreement != null && agreement.requestCode == 10010) {
            step("privacy agreement shown (request 10010): " + agreement.intent.getComponent().getClassName());
            shadow.receiveResult(agreement.intent, decline ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
            idle();
            step("privacy agreement " + (decline ? "declined" : "accepted"));
        }
        step("permission checks: denied " + PermissionUtil.getDeniedPermissions(splash));
        step("AppModuleManager.initSDK complete: " + AppModuleManager.get().hasInitSDK());
        step("PaoSdkInit.onSdkReady: " + AppStateManager2.INSTANCE.get("paoState"));

        // Null when the splash started nothing else; then there is no game activity to build.
        Intent game = shadow.getNextStartedActivity();
        if (game == null) {
            step("no game activity; splash finishing: " + splash.isFinishing());
            return;
        }
        step("StartProcessManager.startProcess opened " + game.getComponent().getClassName());
        // Builds the game's activity from the same intent the splash sent, so its extras reach
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        idle();
        step("the game's activity is running: " + main.getClass().getName());

        // -Droute='scheme://group/action?{json}', several separated by ';;': sent as the game's
        // scripts send them, through EngineMessageManager.dispatchProtocol
        String routes = System.getProperty("route", "");
        for (String route : routes.split(";;")) {
            if (route.trim().isEmpty()) {
                continue;
            }
            // Each route is trimmed before dispatch, and the looper is idled afterwards so
            // follow-up work runs before the next route is sent.
            String response = EngineMessageManager.dispatchProtocol(route.trim());
            idle();
            step("route " + route.trim() + " -> " + response);
        }
    }
}

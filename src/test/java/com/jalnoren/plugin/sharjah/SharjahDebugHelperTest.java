/*
 * Brings up analysis and SDK setup by hand instead of through the splash. Analysis requests go to
 * a MockWebServer that answers 500, redirected there by an interceptor on BBSharjahAnalysis's
 * client. The test registers the sharjah debug page, finds it by title, clicks its first option
 * item and sends a home-key close-system-dialogs broadcast. It then waits for one request at the
 * server. Last, it reads the stored behavior entries and expects exactly one with event code
 * testid whose key2 argument is value2.
 */
package com.jalnoren.plugin.sharjah;

import com.jalnoren.managers.StartupTaskManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.MainActivity;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.ds.DebugSystemModule;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The sharjah debug page's first item sends its sample event through the analysis/sharjahRecordEvent
 * route; the event is recorded with its custom parameters and reaches the store.
 */
@RunWith(RobolectricTestRunner.class)
public class SharjahDebugHelperTest {
    /**
     * Started inside the test after its one response is queued, and shut in stopServer.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void sampleItemRecordsItsEvent() throws Exception {
        // One 500 answer is queued. The test needs only that a request arrives, and it still
        // expects the event stored afterwards.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        // Registers the debug system module only when it is missing, so the same name is never
        // registered twice in the process.
        if (!BBModuleApi.hasModule(DebugSystemEntry.MODULE_NAME)) {
            BBModuleApi.register(DebugSystemEntry.MODULE_NAME, new DebugSystemModule());
        }
        AnalysisManager.init();
        // Consent is set before initSDK, since this test runs the SDK setup itself instead of
        // through the start.
        StartupTaskManager.setPrivacyAgreed(true);
        AppModuleManager.get().initSDK();
        idle();
        HttpUrl base = server.url("/");
        // Rewrites each request's scheme, host and port to the mock server, keeping path and
        // query, so the analysis uploads arrive there.
        BBSharjahAnalysis.getBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(base.host()).port(base.port()).build())
                .build()));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        // Adds the page to DebugSystemEntry's module. The loop below keeps the last page whose
        // title matches, and assertNotNull fails when none does.
        SharjahDebugHelper.registerDebugPage();
        DebugPage page = null;
        for (DebugPage item : DebugSystemEntry.getModule().getPages()) {
            if ("沙加".equals(item.getTitle())) {
                page = item;
            }
        }
        assertNotNull(page);
        ((DebugItem) page.getOptionItems().get(0)).onClick();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // takeRequest returns null if no request comes within five seconds, which fails the
        // assert.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));

        List<UserBehaviorEntry> stored = new ArrayList<>();
        // The entries are gathered in the callback and checked right after the call, so the
        // callback must have run before the call returns.
        SharjahDBManager.getInstance().getUserBehaviorEntryListForSubsection(list -> {
            for (Object entry : list) {
                if ("testid".equals(((UserBehaviorEntry) entry).getEventCode())) {
                    stored.add((UserBehaviorEntry) entry);
                }
            }
        });
        assertEquals(1, stored.size());
        // Exactly one testid entry may be stored, and its custom argument key2 must hold value2.
        assertEquals("value2", stored.get(0).getEventArg().getArgs().get("key2"));
    }
}

/*
 * Runs the app's splash screen with the debug switch on and accepts the agreement screen by
 * feeding RESULT_OK back. It then dispatches four engine protocols, the last a getRequest to a
 * local MockWebServer. After the server has seen that request, it opens the log list and taps
 * labels through select. Each tap toggles one label: the first tap filters the list to one
 * category, and a second tap clears it before the next label is chosen. categories reads every
 * adapter item as a LogEntry and collects their categories, which is how each filtered state is
 * recognised.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter;
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogFragment;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Started with the debug switch set, the game's requests, a network call made after the start and the
 * analytics events (the start's, a game request's) reach the debug home page's log list under their
 * labels, and a label filters the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugLogListTest {

    @BeforeClass
    public static void setTheDebugSwitch() {
        System.setProperty("debug.jalnoren.app", "all");
    }

    @Test
    public void routesNetworkCallsAndEventsAppearUnderTheirLabels() throws Exception {
        // The body is queued before the server starts, so the single getRequest receives it.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"level\":5}"));
        server.start();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, new Intent(App.get(), SplashAct.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The activity the splash started for a result is answered with RESULT_OK on that same
        // intent, which hands the result back to the splash.
        ShadowActivity.IntentForResult agreement = shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(splash).receiveResult(agreement.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Each dispatch is a route call. The answer to base/getDebug is checked later among the
        // route logs.
        EngineMessageManager.dispatchProtocol("jalnoren://base/getPackageName");
        EngineMessageManager.dispatchProtocol("jalnoren://base/getDebug");
        EngineMessageManager.dispatchProtocol("jalnoren://account/refreshUserInfo");
        // The protocol's argument is the JSON after '?', naming the URL to fetch and a callback
        // name. The server URL is spliced into it as a string.
        EngineMessageManager.dispatchProtocol("jalnoren://base/getRequest?{\"url\":\"" + server.url("/level")
                + "\",\"callbackName\":\"onLevel\"}");
        // Network logs are asserted only after the server has received its one request.
        DebugTesting.waitFor(() -> server.getRequestCount() == 1);

        DsLogFragment logList = DebugTesting.openLogList();
        RecyclerView rvLog = logList.binding.rvLog;
        // Once the NETWORK_LOG category appears, the list has loaded past the request. ROUTE_LOG
        // is then checked at once, without a wait of its own.
        DebugTesting.waitFor(() -> categories(rvLog).contains(LogEntry.LogType.NETWORK_LOG));
        assertTrue(categories(rvLog).toString(), categories(rvLog).contains(LogEntry.LogType.ROUTE_LOG));

        // Tapping ROUTE_LOG narrows the list to a single category, which shows as a set of size 1.
        select(logList, LogEntry.LogType.ROUTE_LOG);
        DebugTesting.waitFor(() -> categories(rvLog).size() == 1);
        // the switch is on: base/getDebug answers true
        String routes = DebugTesting.logTexts(rvLog).toString();
        assertTrue(routes, routes.contains("访问协议:jalnoren://base/getDebug\n返回结果:{\"code\":0,\"msg\":\"success\",\"data\":true}"));

        // A second tap on the same label turns it off. More than one category shows again before
        // the next label is tapped, so each label is filtered on its own.
        select(logList, LogEntry.LogType.ROUTE_LOG);
        DebugTesting.waitFor(() -> categories(rvLog).size() > 1);
        select(logList, LogEntry.LogType.NETWORK_LOG);
        DebugTesting.waitFor(() -> categories(rvLog).size() == 1 && categories(rvLog).contains(LogEntry.LogType.NETWORK_LOG));
        Set<String> urls = new HashSet<>();
        // Each network row's NetLogging carries the requested URL. The URLs are gathered into a
        // set to find the getRequest URL among them.
        for (Object item : ((CommonAdapter) rvLog.getAdapter()).getItems()) {
            urls.add(((LogEntry) item).getNetLogging().getUrl());
        }
        assertTrue(urls.toString(), urls.contains(server.url("/level").toString()));

        select(logList, LogEntry.LogType.NETWORK_LOG);
        DebugTesting.waitFor(() -> categories(rvLog).size() > 1);
        select(logList, LogEntry.LogType.STATS_LOG);
        // the start's and the game request's analytics events under 统计日志
        DebugTesting.waitFor(() -> categories(rvLog).equals(Collections.singleton(LogEntry.LogType.STATS_LOG))
                && DebugTesting.logTexts(rvLog).toString().contains("recordEvent UpdateAccountData"));
        String events = DebugTesting.logTexts(rvLog).toString();
        // The splash's own event is logged as "recordEvent " followed by SplashAct.splashEventId.
        assertTrue(events, events.contains("recordEvent " + SplashAct.splashEventId));
        server.shutdown();
    }

    /**
     * A set collapses duplicates, so size 1 means the list shows a single category.
     */
    private static Set<String> categories(RecyclerView rvLog) {
        Set<String> categories = new HashSet<>();
        for (Object item : ((CommonAdapter) rvLog.getAdapter()).getItems()) {
            categories.add(((LogEntry) item).getCategory());
        }
        return categories;
    }

    /** Taps the label, which turns it on or off and filters the list again. */
    private static void select(DsLogFragment logList, String label) {
        // The label is found by its text rather than by a fixed position.
        LabelAdapter labels = (LabelAdapter) logList.binding.rvLabel.getAdapter();
        for (int i = 0; i < labels.getItems().size(); i++) {
            if (label.equals(labels.getItems().get(i).getLabel())) {
                // rowAt binds a fresh holder for row i, and clicking it runs the adapter's click
                // handling. If no label matches, nothing is tapped and the wait that follows
                // fails.
                DebugTesting.rowAt(logList.binding.rvLabel, i).itemView.performClick();
                return;
            }
        }
    }
}

/*
 * Sets the debug switch property before the test runs, so App.onCreate starts in debug mode and
 * registers the debug module. The test then finds the entrance on a new activity, sends four down
 * events to its top bar, and reads which activity the shadow application recorded as started.
 * Finally it logs a line and opens the log list, waiting for the rows that are loaded on a worker
 * before reading their texts.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Started with the debug switch set (the system property debug.jalnoren.app), the app runs in
 * debug mode: each page gets the debug entrance; three quick taps on its top bar open the
 * debug home page, the log list, which shows the launch log and what the program logged.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugEntranceTest {

    @BeforeClass
    public static void setTheDebugSwitch() {
        // System properties are global to the JVM and are never cleared here, so later tests in
        // the same run also see the switch.
        System.setProperty("debug.jalnoren.app", "all");
    }

    @Test
    public void theEntranceOpensTheHomePageWithTheLogList() throws Exception {
        // App.onCreate read the switch and started the debug system
        assertTrue(BaseHelper2.isDebugMode());
        assertTrue(BBModuleApi.hasModule(DebugSystemEntry.MODULE_NAME));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        View entrance = DebugTesting.entranceOf(page);
        assertNotNull(entrance);

        View topBar = entrance.findViewById(R.id.topBar);
        // the taps are timed from the first one; the run's clock starts near zero
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each event uses the current uptime as both its down time and its event time. No idling
        // happens between the events, so they all land close together.
        for (int i = 0; i < 4; i++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
            topBar.dispatchTouchEvent(down);
            // Recycled after dispatch, because obtain takes the event from a shared pool.
            down.recycle();
        }
        // Pops the earliest start recorded by the shadow application. If nothing was started it
        // returns null, and getComponent would then fail.
        Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(DsHomeActivity.class.getName(), next.getComponent().getClassName());

        // The log list loads its rows from the database on a worker, which is why the code waits
        // for this line before reading the rows.
        DebugSystemEntry.log("pay finished");
        RecyclerView rvLog = DebugTesting.openLogList().binding.rvLog;
        DebugTesting.waitFor(() -> DebugTesting.logTexts(rvLog).contains("pay finished"));
        List<String> texts = DebugTesting.logTexts(rvLog);
        // The first launch's log row appears beside the logged line. The texts are passed as the
        // message so that a failure shows them.
        assertTrue(texts.toString(), texts.contains("第1次启动应用"));
        assertTrue(texts.toString(), texts.contains("pay finished"));
    }
}

/*
 * Shared helpers for the debug tests: starting a debugging run, waiting on the main looper for
 * data loaded by a worker, finding the entrance view by its tag, opening the home page's first
 * fragment, and reading RecyclerView rows without a layout pass. rowAt binds a fresh view holder
 * from the adapter, so texts read through it come from the adapter's data rather than from views
 * on screen. logTexts and jsonTexts are built on rowAt.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.manager.DebugActivityCallbacks;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogFragment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a debugging run of the app, and reading the debug screens.
 */
final class DebugTesting {

    private DebugTesting() {
    }

    /** As App.onCreate does in a debugging run. */
    static void startDebugging() throws Exception {
        // Debug mode is set before init, so init runs with debug mode already on.
        BaseHelper2.setDebugMode(true);
        DebugSystemHelper.INSTANCE.init();
    }

    /** Runs the main looper until the condition holds: the log list reads the database on a worker. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds, each sleeping 30 ms of real time for the worker and then idling 50 ms
        // of looper time to run what the worker posted. That comes to about 12 s of real waiting
        // at most.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more so that a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    static View entranceOf(Activity activity) {
        // Returns null when the page has no entrance; DebugDialogTest relies on this after turning
        // the switch off.
        return activity.getWindow().getDecorView().findViewWithTag(DebugActivityCallbacks.TAG_ENTRANCE);
    }

    static DsLogFragment openLogList() {
        DsHomeActivity home = Robolectric.buildActivity(DsHomeActivity.class).setup().get();
        // Runs pending main-looper work before the fragments are read. The log list is taken to be
        // fragment 0.
        shadowOf(Looper.getMainLooper()).idle();
        return (DsLogFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    static RecyclerView.ViewHolder rowAt(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating the holder with the row's own view type gives mixed-row adapters the right
        // layout. bindViewHolder then fills it from the adapter's data for that position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The content text of each row of the log list. */
    static List<String> logTexts(RecyclerView rvLog) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rvLog.getAdapter().getItemCount(); i++) {
            // Every log row's layout is expected to contain tvContent; a row without it would
            // throw a NullPointerException here.
            TextView content = rowAt(rvLog, i).itemView.findViewById(R.id.tvContent);
            texts.add(content.getText().toString());
        }
        return texts;
    }

    /** The text of each row of a JSON view. */
    static List<String> jsonTexts(RecyclerView json) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < json.getAdapter().getItemCount(); i++) {
            // JSON rows are bare TextViews, so the itemView is cast directly.
            texts.add(((TextView) rowAt(json, i).itemView).getText().toString());
        }
        return texts;
    }
}

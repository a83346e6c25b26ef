/*
 * Starts a debugging run, logs two lines and opens the log list, then filters it in three ways.
 * Tapping the launch-log type label leaves only the launch row. Searching for "paid" adds a
 * selected tag label, so the launch row and the matching message both show. The first menu item
 * turns filtering off. Each step waits, because the list refills from the database on a worker.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter;
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The log list's labels: a type label keeps logs of that type, a searched word becomes a tag label
 * that also matches messages, and the filter menu item turns filtering off.
 */
@RunWith(RobolectricTestRunner.class)
public class DsLogFilterTest {

    @Test
    public void labelsAndSearchFilterTheLogList() throws Exception {
        DebugTesting.startDebugging();
        DebugSystemEntry.log("banner shown");
        DebugSystemEntry.log("order paid");
        DsLogFragment logList = DebugTesting.openLogList();
        RecyclerView rvLog = logList.binding.rvLog;
        DebugTesting.waitFor(() -> DebugTesting.logTexts(rvLog).contains("order paid"));

        RecyclerView rvLabel = logList.binding.rvLabel;
        LabelAdapter labels = (LabelAdapter) rvLabel.getAdapter();
        // The last matching index wins. The value stays -1 if no launch label exists, and rowAt
        // would then be asked for position -1.
        int launch = -1;
        for (int i = 0; i < labels.getItems().size(); i++) {
            if (LogEntry.LogType.LAUNCH_LOG.equals(labels.getItems().get(i).getLabel())) {
                launch = i;
            }
        }
        DebugTesting.rowAt(rvLabel, launch).itemView.performClick();
        DebugTesting.waitFor(() -> rvLog.getAdapter().getItemCount() == 1);
        // The launch row's text counts the launches; this run is the first.
        assertEquals(Arrays.asList("第1次启动应用"), DebugTesting.logTexts(rvLog));

        logList.binding.etSearch.setText("paid");
        logList.binding.ivSearch.performClick();
        // Two rows show because the launch label is still on and the search label adds "order
        // paid": selected labels widen the list rather than narrow it.
        DebugTesting.waitFor(() -> rvLog.getAdapter().getItemCount() == 2);
        List<String> texts = DebugTesting.logTexts(rvLog);
        assertTrue(texts.toString(), texts.contains("order paid"));
        StringBuilder order = new StringBuilder();
        for (LabelAdapter.LabelItem item : labels.getItems()) {
            // Builds a string such as "启动日志+ paid+ ", where + marks a selected label. This checks
            // that the tag label was placed right after the launch label and is selected.
            order.append(item.getLabel()).append(item.isSelected() ? "+ " : "- ");
        }
        assertTrue(order.toString(), order.toString().startsWith("启动日志+ paid+ "));

        // the first menu item, 过滤, turns filtering off: every log shows again
        DebugTesting.rowAt(logList.binding.rvMenu, 0).itemView.performClick();
        // "banner shown" matches neither label, so its return proves that filtering is off.
        DebugTesting.waitFor(() -> DebugTesting.logTexts(rvLog).contains("banner shown"));
    }
}

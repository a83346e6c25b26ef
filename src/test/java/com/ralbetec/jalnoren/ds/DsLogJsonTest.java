/*
 * Logs one line in a debugging run and waits for it to appear in the log list. It then clicks that
 * line's row and checks that the newest dialog is a JsonFormatDialog whose JSON view lists the
 * message. The row is found by its text because the launch log also has a row.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.dialog.JsonFormatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A row of the log list opens its messages in the JSON dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DsLogJsonTest {

    @Test
    public void aLogRowOpensItsMessagesAsJson() throws Exception {
        DebugTesting.startDebugging();
        DebugSystemEntry.log("order 7 paid");
        RecyclerView rvLog = DebugTesting.openLogList().binding.rvLog;
        DebugTesting.waitFor(() -> DebugTesting.logTexts(rvLog).contains("order 7 paid"));

        int row = DebugTesting.logTexts(rvLog).indexOf("order 7 paid");
        // rowAt binds a fresh holder, so the click runs the click handling bound for that
        // position.
        DebugTesting.rowAt(rvLog, row).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JsonFormatDialog);
        // The dialog's findViewById searches the dialog's own content.
        RecyclerView json = dialog.findViewById(R.id.jsonRecyclerView);
        // the messages list ["order 7 paid"]: the brackets and the one string
        assertTrue(DebugTesting.jsonTexts(json).toString(), DebugTesting.jsonTexts(json).contains("    \"order 7 paid\""));
    }
}

/*
 * Starts a debugging run, lets the rate plugin register its page, then clicks the menu button on a
 * new activity's entrance and inspects the dialog that Robolectric recorded last. The dialog's
 * adapter mixes DebugPage and ControllerModule items, so the loop checks each item's type before
 * comparing a title or a module name. The entry switch in row 0 is bound through
 * DebugTesting.rowAt. The effect of turning it off is checked on an activity built afterwards.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jalnoren.plugin.rate.manager.DebugManager;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.dialog.DebugDialog;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The entrance's menu button shows the debug dialog: the entry switch, app information, the
 * registered modules and the pages that plugins registered; the entry switch hides the entrance.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugDialogTest {

    @Test
    public void theMenuButtonShowsModulesAndPluginPages() throws Exception {
        // Debug mode and the debug system are set up before the activity is built, because the
        // entrance is then looked up on that activity.
        DebugTesting.startDebugging();
        // as the rate plugin does when the home page is created
        DebugManager.showDebugMenu();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DebugTesting.entranceOf(page).findViewById(R.id.menuButton).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DebugDialog);
        CommonAdapter adapter = (CommonAdapter) ((DebugDialog) dialog).getRecyclerView().getAdapter();
        List<Object> items = adapter.getItems();
        boolean ratePage = false;
        boolean debugModule = false;
        for (Object item : items) {
            // The |= keeps a flag true once any item has matched, so the order of the items in the
            // dialog does not matter.
            ratePage |= item instanceof DebugPage && "评价".equals(((DebugPage) item).getTitle());
            debugModule |= item instanceof ControllerModule
                    && DebugSystemEntry.MODULE_NAME.equals(((ControllerModule) item).getModuleName());
        }
        assertTrue(ratePage);
        assertTrue(debugModule);

        // the first row is the entry switch: turned off, the next page has no entrance
        android.widget.Switch entrySwitch = DebugTesting.rowAt(((DebugDialog) dialog).getRecyclerView(), 0)
                .itemView.findViewById(R.id.switchView);
        // The switch starts checked in a debugging run. setChecked(false) fires its change
        // listener just as a tap would.
        assertTrue(entrySwitch.isChecked());
        entrySwitch.setChecked(false);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a page set up after the switch is turned off is checked; the page already showing
        // is left as it is.
        assertNull(DebugTesting.entranceOf(next));
    }
}

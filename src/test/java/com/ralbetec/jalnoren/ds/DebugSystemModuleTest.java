/*
 * Registers the debug module if the app has not already done so. It then checks that
 * DebugSystemEntry hands back DebugSystemImpl.INSTANCE, and that the rate and UMP plugins'
 * showDebugMenu calls add pages with 3 and 5 option items. Finally it clicks the UMP page's fourth
 * item, logs a line, and checks that close() empties the instance's logs.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.rate.manager.DebugManager;
import com.jalnoren.plugin.ump.manager.UmpDebugManager;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.base.DebugModule;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugSystemModuleTest {

    /**
     * A linear search by title. The failure message gives the page count, so a missing
     * registration is easy to see.
     */
    private static DebugPage pageTitled(List<DebugPage> pages, String title) {
        for (DebugPage page : pages) {
            if (title.equals(page.getTitle())) {
                return page;
            }
        }
        throw new AssertionError("no debug page " + title + " in " + pages.size() + " pages");
    }

    @Test
    public void pluginPagesRegisterWithTheDebugModuleAndTheirItemsRun() throws Exception {
        // The guard avoids registering the module twice when the app already registered it at
        // start-up.
        if (!BBModuleApi.hasModule(DebugSystemEntry.MODULE_NAME)) {
            BBModuleApi.register(DebugSystemEntry.MODULE_NAME, new DebugSystemModule());
        }
        DebugModule module = DebugSystemEntry.getModule();
        // assertSame rather than assertEquals: the module must be the very instance whose getLogs
        // is read below.
        assertSame(DebugSystemImpl.INSTANCE, module);

        DebugManager.showDebugMenu();
        UmpDebugManager.showDebugMenu();

        List<DebugPage> pages = module.getPages();
        DebugPage ratePage = pageTitled(pages, "评价");
        assertEquals(3, ratePage.getOptionItems().size());
        DebugPage umpPage = pageTitled(pages, "谷歌UMP");
        assertEquals(5, umpPage.getOptionItems().size());

        // The reset item clears the consent state kept by ConsentManager without failing.
        ((DebugItem) umpPage.getOptionItems().get(3)).onClick();

        // log adds to the list that getLogs returns, and close empties that list, so this order is
        // needed for both assertions.
        DebugSystemEntry.log("debug line");
        assertTrue(DebugSystemImpl.INSTANCE.getLogs().contains("debug line"));
        DebugSystemEntry.close();
        assertTrue(DebugSystemImpl.INSTANCE.getLogs().isEmpty());
    }
}

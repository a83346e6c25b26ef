/*
 * Walks the real start path (SplashAct, the agreement result, then MainActivity) and reaches the
 * age check through the debug system's page list. UmpVerifyActivity is built from the intent that
 * the debug item fires. One MainActivity controller is paused while a check is open and resumed
 * afterwards, so two checks can run in turn on the same home page. A passing check reports result
 * code 1 and a failing one reports 0.
 */
package com.jalnoren.plugin.ump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.ump.ui.activity.UmpVerifyActivity;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.widget.DebugItem;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Started with the debug switch set, the consent debug page's age button opens the age check (verify
 * type 8, minimum age 16): an age at or over the minimum passes, one under fails, and no age chosen
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UmpAgeVerifyTest {

    @BeforeClass
    public static void setTheDebugSwitch() {
        // The property is set once, before any test, so it is already present when the app starts.
        // Nothing clears it afterwards, so it stays set for the rest of the JVM.
        System.setProperty("debug.jalnoren.app", "all");
    }

    private static void idle() {
        // 100 ms of fake time on the main looper lets posted start-up work run between activity
        // transitions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theAgeCheckPassesAtTheMinimumAndOverAndFailsUnder() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, new Intent(App.get(), SplashAct.class)).setup().get();
        idle();
        // The splash starts the agreement for a result. Answering RESULT_OK lets the splash go on
        // to start MainActivity, whose intent is taken next.
        ShadowActivity.IntentForResult agreement = shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(splash).receiveResult(agreement.intent, Activity.RESULT_OK, null);
        idle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();

        ActivityController<UmpVerifyActivity> first = openAgeCheck(main);
        UmpVerifyActivity passed = first.get();
        TextView confirm = passed.findViewById(R.id.ump_verify_ic_btn_txt);
        confirm.performClick();
        assertFalse(passed.isFinishing());
        assertEquals(passed.getString(R.string.ump_verify_age_empty),
                ((TextView) passed.findViewById(R.id.ump_verify_txt_tips)).getText().toString());
        ((NumberPicker) passed.findViewById(R.id.ump_verify_picker)).setValue(16);
        confirm.performClick();
        assertTrue(passed.isFinishing());
        assertEquals(1, shadowOf(passed).getResultCode());
        // The first check is torn down and home is resumed, so the next openAgeCheck again pauses
        // a resumed activity, in the same order as the first time.
        first.pause().stop().destroy();
        main.resume();

        UmpVerifyActivity failed = openAgeCheck(main).get();
        ((NumberPicker) failed.findViewById(R.id.ump_verify_picker)).setValue(15);
        failed.findViewById(R.id.ump_verify_ic_btn_txt).performClick();
        assertTrue(failed.isFinishing());
        assertEquals(0, shadowOf(failed).getResultCode());
    }

    /** Taps 年龄选择验证 on the consent debug page (谷歌UMP), which the home page registered. */
    private static ActivityController<UmpVerifyActivity> openAgeCheck(ActivityController<MainActivity> home) {
        MainActivity main = home.get();
        // If several pages share the title, the last one wins. assertNotNull fails the test when
        // no page has that title.
        DebugPage ump = null;
        for (DebugPage page : DebugSystemEntry.getModule().getPages()) {
            if ("谷歌UMP".equals(page.getTitle())) {
                ump = page;
            }
        }
        assertNotNull(ump);
        // Drains the queue of started activities, so the next getNextStartedActivity returns only
        // the intent the debug item fires.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // pages the home page opened on its own
        }
        for (Object item : ump.getOptionItems()) {
            // Every item with the matching title is clicked. The cast requires every option item
            // to be a DebugItem.
            if ("年龄选择验证".equals(((DebugItem) item).getTitle())) {
                ((DebugItem) item).onClick();
            }
        }
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(UmpVerifyActivity.class.getName(), check.getComponent().getClassName());
        // The debug item passes the minimum age as an extra. 0 is the fallback here, so a missing
        // extra fails the check.
        assertEquals(16, check.getIntExtra("KEY_AGE", 0));
        // Home is paused before the check is created, and the caller resumes it afterwards.
        home.pause();
        return Robolectric.buildActivity(UmpVerifyActivity.class, check).setup();
    }
}

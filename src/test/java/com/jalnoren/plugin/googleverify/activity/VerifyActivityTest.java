/*
 * Drives VerifyDialog end to end. openCheck builds HostActivity and shows the dialog with request
 * code 275 and success, fail and complete listeners that append to outcomes. It then reads the
 * started request and builds VerifyActivity from it. A case answers or closes the check, and
 * returnToHost hands the page's result code to the host. After that, outcomes shows which
 * listeners ran and in what order.
 */
package com.jalnoren.plugin.googleverify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.plugin.googleverify.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The parents' check: VerifyDialog opens VerifyActivity from the current page; the page's result
 * comes back through the page's onActivityResult to the dialog's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    /** A page of the app that asks for the check. */
    public static class HostActivity extends BaseAppActivity {
        /**
         * The smallest content a BaseAppActivity page needs: an empty View.
         */
        @Override
        protected View createContentView() {
            return new View(this);
        }
    }

    /**
     * Option layouts in the same order as verify.options, so index i taps the option holding
     * options[i].
     */
    private static final int[] OPTION_IDS = {
            R.id.result1_layout, R.id.result2_layout, R.id.result3_layout,
            R.id.result4_layout, R.id.result5_layout, R.id.result6_layout};

    private HostActivity host;
    private final List<String> outcomes = new ArrayList<>();
    private ShadowActivity.IntentForResult request;
    private VerifyActivity verify;

    @Before
    public void openCheck() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        VerifyDialog.newInstance()
                .setTitleKind(1)
                .setRequestCode(275)
                .setPlace("内购")
                .addSuccessListener(avoided -> outcomes.add("success"))
                .addFailListener(cancel -> outcomes.add("fail"))
                .addCompleteListener(() -> outcomes.add("complete"))
                .show(host);
        request = shadowOf(host).getNextStartedActivityForResult();
        // The page must be started with the code the dialog was given.
        assertEquals(275, request.requestCode);
        verify = Robolectric.buildActivity(VerifyActivity.class, request.intent).setup().get();
    }

    private void answer(boolean right) {
        answer(verify, right);
    }

    /** Picks the right answer of the check, or a wrong one. */
    public static void answer(VerifyActivity verify, boolean right) {
        // A right pick is the option equal to factors[0] * factors[1]. With 6 and 7 it taps the
        // option holding 42, while a wrong pick taps the first option that is not 42.
        int product = verify.factors[0] * verify.factors[1];
        for (int i = 0; i < OPTION_IDS.length; i++) {
            if ((verify.options[i] == product) == right) {
                verify.findViewById(OPTION_IDS[i]).performClick();
                // 300 ms of looper time lets the page's posted reaction to the tap run before the
                // caller checks it.
                ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
                return;
            }
        }
        // Reached only when no option fits the request, for example when all six options hold the
        // product and a wrong pick was asked for.
        throw new AssertionError("no option to pick");
    }

    private void returnToHost() {
        // Passes the code the page set back to the host, with no data intent.
        shadowOf(host).receiveResult(request.intent, shadowOf(verify).getResultCode(), null);
    }

    @Test
    public void rightAnswerLetsTheParentOn() {
        TextView title = verify.findViewById(R.id.title);
        assertEquals(verify.getString(R.string.verify_google_title_parent), title.getText().toString());

        answer(true);

        assertTrue(verify.isFinishing());
        // A passed check leaves result code 1; a refused one leaves 0, as the three-tries case
        // shows.
        assertEquals(1, shadowOf(verify).getResultCode());
        returnToHost();
        // Success runs before complete, each exactly once.
        assertEquals(List.of("success", "complete"), outcomes);
    }

    @Test
    public void wrongAnswersAreRefusedAfterThreeTries() {
        // Two wrong answers leave the page open; the third finishes it.
        answer(false);
        answer(false);
        assertFalse(verify.isFinishing());

        answer(false);

        assertTrue(verify.isFinishing());
        assertEquals(0, shadowOf(verify).getResultCode());
        returnToHost();
        assertEquals(List.of("fail", "complete"), outcomes);
    }

    @Test
    public void closingTheCheckRefusesIt() {
        // The close button ends the check without any answer and gives the same fail then complete
        // as a refusal.
        verify.findViewById(R.id.close).performClick();

        assertTrue(verify.isFinishing());
        returnToHost();
        assertEquals(List.of("fail", "complete"), outcomes);
    }
}

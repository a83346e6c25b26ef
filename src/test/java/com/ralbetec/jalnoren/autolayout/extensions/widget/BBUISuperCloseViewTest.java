/*
 * Builds BBUISuperCloseView in its two modes and checks it on a Robolectric activity. In image
 * mode a click runs the click action and the image view shows. In text mode, set through
 * attributes, the countdown starts at restart(), ticks on the main looper, stops on pause() and
 * continues from the remaining seconds on resume(). At zero it runs the over action, and clicks
 * are ignored.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kotlin.Unit;

/**
 * The close button: as an image it closes on a click; as a countdown it counts the seconds down
 * and then runs its end action, and a click does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BBUISuperCloseViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The layout scaling is inited before any view is created, since the widget lives in the
        // autolayout package.
        AutoLayout.init(1080, 1920, AutoLayout.Orientation.LANDSCAPE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imageCloseRunsTheClickAction() {
        BBUISuperCloseView view = new BBUISuperCloseView(activity);
        // One-element arrays let the lambdas change counters. The Kotlin function types require
        // returning Unit.INSTANCE.
        int[] clicks = {0};
        view.setClickAction(() -> {
            clicks[0]++;
            return Unit.INSTANCE;
        });
        view.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv).getVisibility());
    }

    @Test
    public void countdownEndsWithTheOverActionAndIgnoresClicks() {
        // The attribute set selects text mode with a 3-second countdown.
        BBUISuperCloseView view = new BBUISuperCloseView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bbui_close_type, "text")
                .addAttribute(R.attr.bbui_countdown_time, "3")
                .build());
        activity.setContentView(view);
        boolean[] over = {false};
        int[] clicks = {0};
        view.setCountdownOverAction(() -> {
            over[0] = true;
            return Unit.INSTANCE;
        });
        view.setClickAction(() -> {
            clicks[0]++;
            return Unit.INSTANCE;
        });
        TextView countdown = view.findViewById(R.id.tv);
        // Before restart() the label already shows the full countdown.
        assertEquals("3", countdown.getText().toString());

        view.restart();
        // Two of the three seconds pass on the looper clock, leaving 1 second and no over action
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(over[0]);
        assertEquals(1, view.getTempCountdownTime());

        // Paused with one second left, it picks up from there.
        view.pause();
        // Five seconds is more than the one second left, so any tick still running would have
        // ended the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(over[0]);
        view.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second after resume reaches zero, which shows the paused second was kept.
        assertTrue(over[0]);

        view.performClick();
        // In countdown mode the click action is never run, even after the countdown is over.
        assertEquals(0, clicks[0]);
    }
}

/*
 * Tests the four-digit entry widget by clicking keys through onNumberClick and recording every
 * listener call. inputs holds the digits entered so far, and complete holds the flag from the same
 * call, so the two lists stay index-aligned. The slots are read back as TextViews by their ids.
 */
package com.jalnoren.plugin.ump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.plugin.ump.ui.widget.UmpInputTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmpInputTextViewTest {
    private UmpInputTextView input;
    private final List<String> inputs = new ArrayList<>();
    private final List<Boolean> complete = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        input = new UmpInputTextView(activity);
        activity.setContentView(input);
        // The listener fires once per accepted key and passes the whole current input, so the list
        // size counts accepted keys.
        input.setOnInputListener((num, isRight) -> {
            inputs.add(num);
            complete.add(isRight);
        });
    }

    private void click(int id) {
        input.onNumberClick(id);
        // idle runs what the click posted for now, and the extra 60 ms lets posts delayed up to
        // that long run too. Each key is therefore fully applied before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
    }

    private String slot(int id) {
        return ((TextView) input.findViewById(id)).getText().toString();
    }

    @Test
    public void fourDigitsFillTheSlotsAndCompleteTheInput() {
        click(R.id.umpNumberLayoutOne);
        click(R.id.umpNumberLayoutNine);
        click(R.id.umpNumberLayoutEight);
        click(R.id.umpNumberLayoutZero);

        // After 1, 9, 8, 0 the last call carries "1980" with the flag true. The third call, at
        // "198", had the flag false.
        assertEquals("1980", inputs.get(inputs.size() - 1));
        assertTrue(complete.get(complete.size() - 1));
        assertFalse(complete.get(2));
        assertEquals("1", slot(R.id.ump_verify_input_txt_1));
        assertEquals("0", slot(R.id.ump_verify_input_txt_4));

        // A full input takes no further key, not even delete, until reset.
        click(R.id.umpNumberLayoutDelete);
        // The size is still 4, because delete on a full input made no listener call.
        assertEquals(4, inputs.size());
        input.reset();
        // reset empties the slots and accepts keys again, so the next key starts a new one-digit
        // input, "2".
        assertEquals("", slot(R.id.ump_verify_input_txt_1));
        click(R.id.umpNumberLayoutTwo);
        assertEquals("2", inputs.get(inputs.size() - 1));
    }

    @Test
    public void deleteClearsTheLastDigitAndDoesNothingOnAnEmptyInput() {
        click(R.id.umpNumberLayoutDelete);
        // Delete on an empty input makes no listener call.
        assertTrue(inputs.isEmpty());

        click(R.id.umpNumberLayoutThree);
        click(R.id.umpNumberLayoutSeven);
        click(R.id.umpNumberLayoutDelete);
        // Pressing 3, 7, then delete gives three calls, the last one carrying "3". The second slot
        // is cleared.
        assertEquals("3", inputs.get(inputs.size() - 1));
        assertEquals("", slot(R.id.ump_verify_input_txt_2));
        assertEquals("3", slot(R.id.ump_verify_input_txt_1));

        // An id that is no key is ignored.
        click(R.id.ump_verify_input_txt_1);
        // There are still three calls after a click with an id that is not a key.
        assertEquals(3, inputs.size());
    }
}

/*
 * Renders the parents' check with native graphics and inspects its pixels. The case starts the app
 * at SplashAct, answers its first result request, builds MainActivity and dispatches showVerify.
 * It then builds VerifyActivity from the request the current activity started and picks the first
 * answer. Next it draws the question view and the chosen-answer view and checks their colours.
 * Finally it draws the twelve answer-digit views and checks that two drawings are identical
 * exactly when their digits are equal.
 */
package com.jalnoren.plugin.googleverify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The parents' check that the game asks for, drawn: each digit is its own shape, drawn in the colour of its part
 * (the question's tint, the chosen answer's tint), with the page showing around it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentCheckDigitsTest {

    /**
     * Gives posted work 50 ms of main-looper time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static Bitmap draw(View view) {
        // ARGB_8888 keeps alpha, and a new bitmap starts fully transparent, so pixels the view
        // leaves undrawn read as Color.TRANSPARENT. A view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean shows(Bitmap bitmap, int color) {
        // Scans column by column and stops at the first pixel that equals the colour exactly, so a
        // blended edge pixel does not count.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void digitsAreShapesInTheirPartsColour() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertEquals("{\"code\":0,\"msg\":\"success\"}",
                EngineMessageManager.dispatchProtocol("bb://business/showVerify?{\"kind\":1,\"place\":\"SafeParent\"}"));
        Intent intent = shadowOf(App.get().getCurrentActivity()).getNextStartedActivityForResult().intent;
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        verify.result1Layout.performClick();
        idle();

        // the question's digit and the chosen answer's, each in its tint with the page showing around it
        Bitmap question = draw(verify.question1);
        Bitmap chosen = draw(verify.userResult1);
        // Each bitmap must hold its exact tint somewhere and transparent pixels somewhere else.
        assertTrue(shows(question, 0xFF85564B) && shows(question, Color.TRANSPARENT));
        assertTrue(shows(chosen, 0xFFF75757) && shows(chosen, Color.TRANSPARENT));
        // the answers' digits: the same digit draws the same, two different ones never do
        ImageView[] answers = {verify.result1Tens, verify.result1Ones, verify.result2Tens, verify.result2Ones,
                verify.result3Tens, verify.result3Ones, verify.result4Tens, verify.result4Ones,
                verify.result5Tens, verify.result5Ones, verify.result6Tens, verify.result6Ones};
        Map<Integer, Bitmap> seen = new HashMap<>();
        for (int i = 0; i < answers.length; i++) {
            // Even indices are the tens views and odd ones the ones views of option i / 2: with
            // options[2] = 47, index 4 reads 4 and index 5 reads 7.
            int value = i % 2 == 0 ? verify.options[i / 2] / 10 : verify.options[i / 2] % 10;
            Bitmap drawn = draw(answers[i]);
            for (Map.Entry<Integer, Bitmap> other : seen.entrySet()) {
                // Every new drawing is compared with the stored drawing of each digit seen so far:
                // equal digits must match pixel for pixel, and different digits must differ.
                assertEquals(other.getKey() == value, other.getValue().sameAs(drawn));
            }
            // putIfAbsent keeps the first drawing of each digit as the one later drawings are
            // compared with.
            seen.putIfAbsent(value, drawn);
        }
        // At least two distinct digits must have appeared; otherwise the different-digits half of
        // the check never ran.
        assertTrue(seen.size() > 1);
    }
}

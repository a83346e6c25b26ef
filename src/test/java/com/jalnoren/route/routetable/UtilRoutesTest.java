/*
 * Exercises the routes of the "util" group through EngineMessageManager.dispatchProtocol, checking
 * the answer codes (0 for success, 2 for missing or invalid parameters) and each route's visible
 * effect through Robolectric shadows: toasts, started intents, vibrator state, files written to
 * the cache folder, and entries in AppStateManager2. startApp launches SplashAct without extras
 * and answers an agreement result if one was requested, so the routes are registered before any
 * test sends. The png helper writes real PNG files, so the image routes decode and write actual
 * image data.
 */
package com.jalnoren.route.routetable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Vibrator;

import com.jalnoren.managers.AppStateManager2;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The "util" group, sent as the game's scripts send it, after the app's start has registered the routes.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRoutesTest {

    @Before
    public void startApp() {
        // setup drives the splash through create, start and resume, which is where start-up
        // registers the routes.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        ShadowActivity shadow = shadowOf(splash);
        // Null when start-up opened nothing for a result; otherwise RESULT_OK lets start-up
        // continue.
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        if (agreement != null) {
            shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
            idle();
        }
    }

    /**
     * Runs main-thread work due within the next 50 ms of looper time, including delayed posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static JSONObject send(String protocol) throws Exception {
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    /**
     * Creates a blank ARGB_8888 bitmap of the given size and writes it as a PNG into the cache
     * folder, replacing any file of that name; PNG is lossless, so the quality of 100 has no
     * effect.
     */
    private static File png(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showToastNeedsText() throws Exception {
        // Without toastStr the route refuses with code 2 and shows nothing.
        assertEquals(2, send("bb://util/showToast").getInt("code"));
        assertEquals(0, send("bb://util/showToast?{\"toastStr\":\"saved\",\"isLongToast\":true}").getInt("code"));
        // Runs any main-thread work the route posted before the latest toast is read.
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void isCompletePngChecksTheEndChunk() throws Exception {
        File whole = png("whole.png", 4, 4);
        assertTrue(send("bb://util/isCompletePng?{\"filePath\":\"" + whole.getPath() + "\"}").getBoolean("data"));

        byte[] bytes = java.nio.file.Files.readAllBytes(whole.toPath());
        File cut = new File(whole.getParentFile(), "cut.png");
        // Cutting the last 6 bytes breaks the final IEND chunk (12 bytes: length, type, CRC), so
        // the file no longer ends with a complete end chunk and the route answers false.
        java.nio.file.Files.write(cut.toPath(), Arrays.copyOf(bytes, bytes.length - 6));
        assertFalse(send("bb://util/isCompletePng?{\"filePath\":\"" + cut.getPath() + "\"}").getBoolean("data"));
        assertEquals(2, send("bb://util/isCompletePng").getInt("code"));
    }

    @Test
    public void imageScaleWritesTheScaledFile() throws Exception {
        File in = png("in.png", 40, 20);
        File bySize = new File(in.getParentFile(), "size/out.png");
        // The output goes into a "size" subfolder that the test never creates; a width of 10.9
        // gives a 10-pixel-wide image, so fractional sizes are truncated.
        assertEquals(0, send("bb://util/imageScaleBySize?{\"pathIn\":\"" + in.getPath() + "\",\"pathOut\":\""
                + bySize.getPath() + "\",\"width\":10.9,\"height\":5}").getInt("code"));
        Bitmap sized = BitmapFactory.decodeFile(bySize.getPath());
        assertEquals(10, sized.getWidth());
        assertEquals(5, sized.getHeight());

        File byPercent = new File(in.getParentFile(), "half.png");
        assertEquals(0, send("bb://util/imageScaleByPercentage?{\"pathIn\":\"" + in.getPath() + "\",\"pathOut\":\""
                + byPercent.getPath() + "\",\"scale\":0.5}").getInt("code"));
        // A scale of 0.5 on the 40-pixel-wide input gives 20.
        assertEquals(20, BitmapFactory.decodeFile(byPercent.getPath()).getWidth());

        // A zero width is refused with code 2 before anything is written.
        assertEquals(2, send("bb://util/imageScaleBySize?{\"pathIn\":\"" + in.getPath() + "\",\"pathOut\":\"x.png\",\"width\":0,\"height\":5}").getInt("code"));
    }

    @Test
    public void openBrowserStartsAViewIntent() throws Exception {
        assertEquals(2, send("bb://util/openBrowser").getInt("code"));
        assertEquals(0, send("bb://util/openBrowser?{\"url\":\"https://example.org/help\"}").getInt("code"));
        // The route starts the browser through the application context, so the intent is read from
        // the application's shadow and not from an activity.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/help", intent.getDataString());
    }

    @Test
    public void setGameStateAndCrashTagAreRecorded() throws Exception {
        assertEquals(0, send("bb://util/setGameState?{\"state\":\"level3\"}").getInt("code"));
        // setGameState stores the state under the fixed key "gameState"; setCrashTag stores its
        // value under the given key, and a key without a value is refused with code 2.
        assertEquals("level3", AppStateManager2.INSTANCE.get("gameState"));
        assertEquals(2, send("bb://util/setCrashTag?{\"key\":\"scene\"}").getInt("code"));
        assertEquals(0, send("bb://util/setCrashTag?{\"key\":\"scene\",\"value\":\"shop\"}").getInt("code"));
        assertEquals("shop", AppStateManager2.INSTANCE.get("scene"));
    }

    @Test
    public void vibrateNeedsATiming() throws Exception {
        // A missing timing is refused; 120 turns into a 120 ms one-shot vibration on the shadowed
        // vibrator.
        assertEquals(2, send("bb://util/vibrate").getInt("code"));
        assertEquals(0, send("bb://util/vibrate?{\"timing\":120}").getInt("code"));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
        // "[1," is not a valid JSON array, so the pattern cannot be parsed and the route answers
        // 2.
        assertEquals(2, send("bb://util/vibrateLong?{\"timings\":\"[1,\"}").getInt("code"));
        assertEquals(0, send("bb://util/vibrateLong?{\"timings\":\"[0,100,50,100]\"}").getInt("code"));
        // no amplitudes: the pattern plays at the device's default strength
        assertEquals(0, send("bb://util/vibrateLong?{\"timings\":\"[0,60,40,60]\",\"amplitudes\":\"\"}").getInt("code"));
        // The shadow keeps the last pattern, so this checks the pattern sent with empty
        // amplitudes.
        assertArrayEquals(new long[]{0, 60, 40, 60}, shadowOf(vibrator).getPattern());
        assertEquals(0, send("bb://util/vibrateCancel").getInt("code"));
    }

    @Test
    public void openWebViewNeedsAUrl() throws Exception {
        assertEquals(2, send("bb://util/openWebView?{\"title\":\"t\"}").getInt("code"));
        // The percent-encoded URL is decoded before use, and with external set to "1" the page is
        // opened through a started intent, which idle lets happen.
        assertEquals(0, send("bb://util/openWebView?{\"url\":\"https%3A%2F%2Fexample.org%2Fa\",\"external\":\"1\"}").getInt("code"));
        idle();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.org/a", intent.getDataString());
    }
}

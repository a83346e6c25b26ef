/*
 * Calls the game-side entry point directly and follows it to the page. The started intent is
 * recorded on the set-up activity, the page is built from that intent, and the page's view model
 * holds the converted URL. Back is ignored right after opening. Once the looper has run 2.5 s,
 * back finishes the page and the outcome reaches the game as an evaluated script.
 */
package com.jalnoren.plugin.videool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The full-screen video screen as the game opens it (PlatformSystem.playBoxMovie, route util/playBoxMovie); how it
 * ended goes back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

    @Test
    public void playBoxMovieOpensThePageThatPlaysThePathAndLeavesOnBackAfterTwoSeconds() {
        // playBoxMovie takes no activity, yet the started intent is read from this activity's
        // shadow.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        PlatformSystem.playBoxMovie("assets/video/intro.mp4");

        Intent started = shadowOf(game).getNextStartedActivity();
        assertNotNull("the video page is started", started);
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        FullScreenVideoActivity page = Robolectric.buildActivity(FullScreenVideoActivity.class, started).setup().get();
        assertNotNull(page.findViewById(R.id.player_container));
        assertNotNull(page.findViewById(R.id.control_bar));
        VideoOlFullScreenViewModel viewModel = new ViewModelProvider(page).get(VideoOlFullScreenViewModel.class);
        assertEquals("file:///android_asset/video/intro.mp4", viewModel.getUrlLiveData().getValue());

        page.onBackPressed();
        assertFalse("back right after opening is ignored", page.isFinishing());

        // 2500 ms of fake time carries the page past the two-second window in which back is
        // ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // The game hears how the video ended: 3, left by back.
        String scripts = String.join("\n", Cocos2dxJavascriptJavaBridge.getEvaluated());
        // The status sits inside a JSON string within the script, so its quotes arrive escaped.
        // The Java literal matches a backslash followed by a quote.
        assertTrue(scripts, scripts.contains("PLAY_LOCAL_VIDEO_RESULT") && scripts.contains("PLAY_LOCAL_VIDEO_RESULT_STATUS\\\":\\\"3"));
    }
}

/*
 * Opens the video page through Companion.launch with a VideoData. Failures are driven by writing
 * ErrorState into the status LiveData that the page observes. Clicking the error view reloads, and
 * a second failure after that finishes the page.
 */
package com.jalnoren.plugin.videool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.manager.PlayState;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A playback failure on the full-screen video page: the error view, and a reload that fails again.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoErrorTest {

    @Test
    public void aReloadFromTheErrorViewThatFailsAgainClosesThePage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VideoOlFullScreenViewModel.VideoData data = new VideoOlFullScreenViewModel.VideoData();
        data.setUrl("assets/video/intro.mp4");
        FullScreenVideoActivity.Companion.launch(game, data);
        FullScreenVideoActivity page = Robolectric.buildActivity(FullScreenVideoActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        VideoOlFullScreenViewModel viewModel = new ViewModelProvider(page).get(VideoOlFullScreenViewModel.class);
        // Runs the page's first 2.5 s of posted work before any failure is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        // setValue delivers synchronously on the main thread, so the view can be checked right
        // after it.
        viewModel.getStatusLiveData().setValue(new PlayState.ErrorState("decoder"));
        View errorView = page.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertFalse("a first failure only shows the error view", page.isFinishing());

        // The click on the error view is the reload. The second ErrorState then closes the page
        // instead of showing the view again.
        errorView.performClick();
        viewModel.getStatusLiveData().setValue(new PlayState.ErrorState("decoder"));
        assertTrue(page.isFinishing());
    }
}

/*
 * Checks that BBAdWebViewActivity.openWeb starts that activity with an intent carrying the page
 * address and a params string, and that the activity, once built from that intent, loads the
 * address in its WebView and returns the params from getExtras.
 */
package com.ralbetec.jalnoren.ad.core.internal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BBAdWebViewActivityTest {

    @Test
    public void openWebLoadsThePageItIsGivenAndHandsItsParamsToScript() {
        Application app = RuntimeEnvironment.getApplication();
        BBAdWebViewActivity.openWeb(app, "https://example.test/landing", "{\"a\":1}");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BBAdWebViewActivity.class.getName(), started.getComponent().getClassName());

        BBAdWebViewActivity activity = Robolectric.buildActivity(BBAdWebViewActivity.class, started).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is expected to be the first child of the content frame, so a layout that
        // wrapped it would make this cast fail.
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals("https://example.test/landing", shadowOf(webView).getLastLoadedUrl());
        assertEquals("{\"a\":1}", activity.getExtras());
    }
}

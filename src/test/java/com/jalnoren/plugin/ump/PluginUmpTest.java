/*
 * Tests PluginUmp's consent handling, setting the consent answer and the default locale in each
 * test. In a consent region (Germany, France) the form is required and ads stay off until consent
 * is given. In the US the plugin does not apply and backgrounding does not pause ads. The consent
 * information, test answer, locale and AdPauseController are all static state, so tearDown
 * restores each of them.
 */
package com.jalnoren.plugin.ump;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.jalnoren.utils.AdPauseController;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PluginUmpTest {
    /**
     * The locale is captured when the test instance is built, before any test changes it, so
     * tearDown can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        // The test answer is reset to not-required, so a later test does not start inside a
        // consent region.
        UserMessagingPlatform.setTestAnswer(ConsentInformation.ConsentStatus.NOT_REQUIRED, false, false);
        AdPauseController.getInstance().resume();
    }

    @Test
    public void inAConsentRegionTheStartShowsTheFormAndTheChoiceDecidesAds() {
        Locale.setDefault(Locale.GERMANY);
        UserMessagingPlatform.setTestAnswer(ConsentInformation.ConsentStatus.REQUIRED, true, true);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();

        PluginUmp ump = new PluginUmp(RuntimeEnvironment.getApplication());
        ump.initSDK();
        assertFalse(ump.canRequestAds());
        assertTrue(ump.isPrivacySettingsButtonEnabled());
        // In a consent region, backgrounding pauses ads and foregrounding resumes them. In the US
        // test, backgrounding leaves them running.
        ump.onAppBackground();
        assertTrue(AdPauseController.getInstance().isPaused());
        ump.onAppForeground();
        assertFalse(AdPauseController.getInstance().isPaused());

        // canRequestAds becomes true only after the start process runs. When the last test-answer
        // flag is false, as in aRefusedConsentKeepsAdsOff, it stays false.
        StartProcessManager.getInstance().startProcess(splash, null);
        assertTrue(ump.canRequestAds());
    }

    @Test
    public void aRefusedConsentKeepsAdsOff() {
        Locale.setDefault(Locale.FRANCE);
        UserMessagingPlatform.setTestAnswer(ConsentInformation.ConsentStatus.REQUIRED, true, false);
        Robolectric.buildActivity(Activity.class).setup();
        PluginUmp ump = new PluginUmp(RuntimeEnvironment.getApplication());
        ump.initSDK();
        // Showing the privacy options form under a refusing answer still leaves ads disabled.
        ump.showPrivacyOptionsForm();
        assertFalse(ump.canRequestAds());
    }

    @Test
    public void outsideTheConsentRegionUmpIsNotApplied() {
        Locale.setDefault(Locale.US);
        UserMessagingPlatform.setTestAnswer(ConsentInformation.ConsentStatus.REQUIRED, true, false);
        Robolectric.buildActivity(Activity.class).setup();
        PluginUmp ump = new PluginUmp(RuntimeEnvironment.getApplication());
        ump.initSDK();
        assertFalse(ump.isPrivacySettingsButtonEnabled());
        ump.onAppBackground();
        assertFalse(AdPauseController.getInstance().isPaused());
    }
}

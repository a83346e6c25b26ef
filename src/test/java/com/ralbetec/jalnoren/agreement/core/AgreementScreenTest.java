/*
 * Opens the agreement screen in two ways and checks what it loads and what it answers.
 * AgreementSettings.showPrivacyAgreement starts AgreementTitleVipActivity for a result. The screen
 * loads the bundled privacy page, shows a confirm button, and finishes with RESULT_OK on confirm
 * or RESULT_CANCELED on cancel or back. AgreementManager's title view starts the same activity
 * without a request code, loads the given URL and hides the confirm button. AgreementApi.init must
 * run before either path.
 */
package com.ralbetec.jalnoren.agreement.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.jalnoren.managers.AgreementSettings;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleVipActivity;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AgreementScreenTest {
    /**
     * The packaged asset page that the privacy confirmation screen is expected to load.
     */
    private static final String PRIVACY_PAGE = "file:///android_asset/web/privacy_agreement_overseas.html";

    @Before
    public void setUp() {
        // What PluginAgreement does when the app starts; a second init is ignored.
        AgreementApi.init(new AgreementConfig(new AgreementConfig.AppInfo("key", "channel", "1"),
                new AgreementConfig.ProductInfo("1", "product"), () -> true));
    }

    /**
     * The activity is built from the exact intent the host started, so the screen receives the
     * same extras as on a device. The request code must be 10010.
     */
    private AgreementTitleVipActivity openPrivacyConfirmation(Activity host) {
        assertTrue(AgreementSettings.showPrivacyAgreement(host));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10010, started.requestCode);
        assertEquals(AgreementTitleVipActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementTitleVipActivity.class, started.intent).setup().get();
    }

    @Test
    public void firstLaunchPrivacyScreenAnswersOkWhenAgreed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementTitleVipActivity screen = openPrivacyConfirmation(host);

        WebView web = screen.findViewById(R.id.agreement_web);
        // Robolectric's shadow records the URL the WebView was last asked to load.
        assertEquals(PRIVACY_PAGE, shadowOf(web).getLastLoadedUrl());
        View confirm = screen.findViewById(R.id.agreement_confirm);
        // The confirm button is visible only in confirmation mode; the title-view test expects it
        // GONE.
        assertEquals(View.VISIBLE, confirm.getVisibility());

        confirm.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void decliningOrLeavingThePrivacyScreenAnswersCanceled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementTitleVipActivity screen = openPrivacyConfirmation(host);
        screen.findViewById(R.id.agreement_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // The same host can open the screen again. A back press is treated like cancel.
        AgreementTitleVipActivity other = openPrivacyConfirmation(host);
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void aTitleViewOpensWithoutAskingForAResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AgreementManager.get().showAgreementByUrl("https://agreement.test/user.html")
                .asTitleView("User agreement")
                .show(host));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Robolectric records a plain startActivity as request code -1, so no result is expected
        // from a title view.
        assertEquals(-1, started.requestCode);
        AgreementTitleVipActivity screen = Robolectric.buildActivity(AgreementTitleVipActivity.class, started.intent).setup().get();

        assertEquals("https://agreement.test/user.html", shadowOf((WebView) screen.findViewById(R.id.agreement_web)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.agreement_confirm).getVisibility());
        // With a null host nothing can be started, so show returns false instead of throwing.
        assertFalse(AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).show(null));
    }
}

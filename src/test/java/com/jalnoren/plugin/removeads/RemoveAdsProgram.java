/*
 * Sets up each remove-ads test. BillingStandIn gets one remove_ads product. A MockWebServer serves
 * the remove-ads entry config only when a subclass returns one from removeAdEntryConfig.
 * startGame, which subclasses may replace, drives the start to the game activity. openRemoveAds
 * routes from that activity to the remove-ads page. buy taps the page's button, answers the
 * parents' check from VerifyActivity's fields and hands the check's result back. stop shuts the
 * server, disconnects billing and clears BillingStandIn.
 */
package com.jalnoren.plugin.removeads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProductDetails;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugins.pao.PaoLifecycleHelper;
import com.ralbetec.android.config.library.BBConfigTest;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the remove-ads tests share. The app keeps the current page for the process, so each buy has
 * its own class. The remove-ads page: the game's remove-ads entry (showType 100) opens it with the price from
 * Google Play billing (the stand-in); a buy passes the parents' check, goes to billing and ends
 * unpaid unless the test sets a purchase. A test may serve the start's remote config from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RemoveAdsProgram {

    /**
     * Whatever startGame returns. openRemoveAds reads the page intent from this activity's shadow,
     * so an override must return the activity that starts the route.
     */
    private Activity game;
    private final MockWebServer config = new MockWebServer();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void startProgram() throws Exception {
        BillingStandIn.reset();
        BillingStandIn.addProduct(new ProductDetails("remove_ads", BillingClient.ProductType.INAPP,
                "Remove ads", "No more ads", new ProductDetails.OneTimePurchaseOfferDetails(2990000, "USD"), null));
        String entry = removeAdEntryConfig();
        // With null, no config server is started and the app is not pointed at one.
        if (entry != null) {
            // JSONObject.quote turns the entry into an escaped JSON string, because Data carries
            // its nested JSON as text.
            String body = "{\"Code\":\"0\",\"Data\":{\"Config\":{\"matrix_RemoveAd_Entry_Config\":[{\"ConfigID\":3,\"Data\":"
                    + JSONObject.quote(entry) + "}]}}}";
            // A dispatcher, unlike an enqueued response, answers every config request with the
            // same body, once the home page is alive.
            config.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    // as over a real network, the answer comes once the home page has been created
                    for (int i = 0; i < 500 && !PaoLifecycleHelper.INSTANCE.isHomeAlive(); i++) {
                        // At most 500 waits of 10 ms each. A home page that never comes delays the
                        // answer about five seconds, and then the body is sent anyway.
                        Thread.sleep(10);
                    }
                    return new MockResponse().setBody(body);
                }
            });
            config.start();
            // The server is pointed at before startGame, so the start's config fetch goes to it.
            BBConfigTest.pointConfigAt(config.url("/").toString());
        }
        game = startGame();
        idle();
    }

    /** The remove-ads entry config that the start's remote config serves; none by default. */
    String removeAdEntryConfig() {
        // Null serves no entry config. Subclasses override this to serve one, and it is read at
        // the start of startProgram.
        return null;
    }

    /** The start, the agreement accepted, up to the game's activity. */
    Activity startGame() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        // Answers the splash's request for a result with RESULT_OK, as the agreement being
        // accepted, so the splash goes on to start MainActivity.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() throws Exception {
        config.shutdown();
        ProductPurchaseManager.INSTANCE.disconnectBilling();
        BillingStandIn.reset();
    }

    PurchaseActivity openRemoveAds() {
        // Route type 100 must open PurchaseActivity, as the assertion below checks. The source
        // bean's two strings are passed as they stand.
        PaoLifecycleHelper.INSTANCE.openSubscribeRoute(100, false, new SubscribeSourceRouteBean("游戏层页面", "顶部banner右侧按钮"));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, next).setup().get();
        idle();
        return page;
    }

    /**
     * Reads a private field of VerifyActivity by reflection. The cast fails if the field is not an
     * int array.
     */
    private static int[] field(VerifyActivity verify, String name) throws ReflectiveOperationException {
        Field field = VerifyActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (int[]) field.get(verify);
    }

    /** Taps remove ads and answers the parents' check right. */
    void buy(PurchaseActivity page) throws ReflectiveOperationException {
        page.findViewById(R.id.remove_ads).performClick();
        idle();
        // The remove-ads button starts the parents' check for a result. Its intent is kept so the
        // result can be handed back for it.
        ShadowActivity.IntentForResult check = shadowOf(page).getNextStartedActivityForResult();
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, check.intent).setup().get();
        // The loop below relies on the first two values of factors multiplying to the right
        // answer. It also relies on options lining up by index with the six result layouts.
        int[] factors = field(verify, "factors");
        int[] answers = field(verify, "options");
        int[] options = {com.jalnoren.plugin.googleverify.R.id.result1_layout, com.jalnoren.plugin.googleverify.R.id.result2_layout,
                com.jalnoren.plugin.googleverify.R.id.result3_layout, com.jalnoren.plugin.googleverify.R.id.result4_layout,
                com.jalnoren.plugin.googleverify.R.id.result5_layout, com.jalnoren.plugin.googleverify.R.id.result6_layout};
        for (int i = 0; i < options.length; i++) {
            // For example, factors 3 and 4 give 12, so the layout whose option is 12 is clicked.
            // If no option matches, nothing is clicked.
            if (answers[i] == factors[0] * factors[1]) {
                verify.findViewById(options[i]).performClick();
                break;
            }
        }
        idle();
        // Robolectric does not pass results between activities built separately, so the check's
        // result code is handed to the page by hand, with no data.
        shadowOf(page).receiveResult(check.intent, shadowOf(verify).getResultCode(), null);
        idle();
    }
}

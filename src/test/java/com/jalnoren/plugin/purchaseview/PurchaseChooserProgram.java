/*
 * Brings the app up through its real start before each test. A MockWebServer answers the remote
 * config, and BillingStandIn is cleared and given two one-time products. The splash, its agreement
 * result and the main activity are then driven on Robolectric's main looper. showPay sends the
 * game's showPay protocol, drains earlier started intents and builds the chooser it opens. stop
 * disconnects billing before clearing BillingStandIn and shutting the server, so the next test
 * starts with no billing connection or products left over.
 */
package com.jalnoren.plugin.purchaseview;

import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProductDetails;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.managers.PayManager;
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager;
import com.jalnoren.plugin.purchaseview.activity.PurchaseChooseActivity;
import com.ralbetec.android.config.library.BBConfigTest;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * What the purchase chooser's tests share. Each test class runs in its own process, as the app
 * keeps the current page for the process.
 * The start's remote config (a config server on 127.0.0.1) sets the game's pay type to timeLimit;
 * the game's account/showPay then opens the chooser for the product that Google Play billing (the
 * stand-in, unpaid unless the test sets a purchase) sells.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PurchaseChooserProgram {
    /**
     * Data holds a nested JSON string, so its quotes are escaped twice. startProgram enqueues this
     * body once per test.
     */
    private static final String CONFIG = "{\"Code\":\"0\",\"Data\":{\"Config\":{\"matrix_GamePay_Config\":[{\"ConfigID\":4,"
            + "\"Data\":\"{\\\"payType\\\":\\\"timeLimit\\\"}\"}]}}}";
    private final MockWebServer config = new MockWebServer();

    @Before
    public void startProgram() throws Exception {
        config.enqueue(new MockResponse().setBody(CONFIG));
        config.start();
        // Points the app's config client at this server before the splash is built, so the start's
        // config fetch reaches it.
        BBConfigTest.pointConfigAt(config.url("/").toString());
        BillingStandIn.reset();
        BillingStandIn.addProduct(new ProductDetails("level_pack", BillingClient.ProductType.INAPP, "Level pack", "Ten more levels",
                new ProductDetails.OneTimePurchaseOfferDetails(1990000, "USD"), null));
        BillingStandIn.addProduct(new ProductDetails("all_seasons", BillingClient.ProductType.INAPP,
                "All seasons of the garden, with every level", "Every season", new ProductDetails.OneTimePurchaseOfferDetails(4990000, "USD"), null));
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        // The splash starts a page for a result. Answering that intent with RESULT_OK, as the
        // agreement being accepted, lets the splash go on to start MainActivity.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Setup ends only once the served pay type has been applied, so every test's showPay takes
        // the timeLimit path.
        waitFor(() -> "timeLimit".equals(PayManager.INSTANCE.currentPayType()));
    }

    @After
    public void stop() throws Exception {
        ProductPurchaseManager.INSTANCE.disconnectBilling();
        BillingStandIn.reset();
        config.shutdown();
    }

    /**
     * Runs the main-looper tasks due within the next 500 ms of Robolectric's clock, which moves
     * forward even when nothing is queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The game's request to pay for a one-time product, and the chooser that it opens. */
    static PurchaseChooseActivity showPay(String sku) throws Exception {
        String params = new JSONObject().put("payPlansId", "p-" + sku).put("payPlansPrice", "1.99").put("paySuccessTip", "Thanks")
                .put("payPlansSku", sku).put("payPlansPriceType", 1).toString();
        // Empties the application's queue of started intents, so the next one read is the chooser
        // and not a page from the start.
        while (shadowOf(App.getInstance()).getNextStartedActivity() != null) {
            // the pages started before
        }
        // The route's JSON answer must carry code 0 before the test looks for the started chooser.
        assertEquals(0, new JSONObject(EngineMessageManager.dispatchProtocol("bb://account/showPay?" + params)).getInt("code"));
        // The chooser is started later than the route returns. peek leaves the intent queued for
        // the get that follows.
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(PurchaseChooseActivity.class.getName(), next.getComponent().getClassName());
        PurchaseChooseActivity chooser = Robolectric.buildActivity(PurchaseChooseActivity.class, next).setup().get();
        idle();
        return chooser;
    }
}

/*
 * Starts the whole app for each buy test. A new ShopServer is started and the shop pointed at it,
 * Rx runs on the calling thread, and BillingStandIn holds three products. Then startGame goes
 * through the launch screen to MainActivity. Tests open pages through open, which sends the game's
 * account request to EngineMessageManager and builds the page from the Intent the game started;
 * openDetail keeps that page's controller in detailPage. buy taps the detail's pay button and
 * passes VerifyActivity, and gameScripts reads what the app evaluated through
 * Cocos2dxJavascriptJavaBridge. Subclasses override startGame to change the start.
 */
package com.jalnoren.plugin.shop;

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
import com.jalnoren.plugin.googleverify.activity.VerifyActivityTest;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.eshop.ShopServer;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the shop's buy tests share. Each test class runs in its own process, and the app keeps the
 * current page for the process, so each buy has its own class.
 * From the start, the game opens a goods' detail (account/openGoodsDetail) or the shop page
 * (account/openGoodsPage); the goods come from the shop server (a stand-in on 127.0.0.1) and are
 * sold by Google Play billing (the stand-in, unpaid unless the test sets a purchase). A buy passes
 * the parents' check first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopProgram {
    /**
     * A new server per test instance; startProgram starts it and stop shuts it down.
     */
    private final ShopServer server = new ShopServer();
    /**
     * Set by startGame; open reads the Intents that this activity started.
     */
    private Activity game;
    /** The detail page that the game opened last. */
    ActivityController<EshopDetailActivity> detailPage;

    /**
     * Moves the main looper's clock 500 ms ahead and runs every task due by then, so posts delayed
     * up to half a second also run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void startProgram() throws Exception {
        ShopServer.pointShopAt(server.start());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Emptied first, so the three products below are the only ones at the start.
        BillingStandIn.reset();
        // Ids follow position: Castle is sku_101, Forest sku_102 and Ocean sku_103, each at 990000
        // micros, which is 0.99 USD.
        String[] names = {"Castle", "Forest", "Ocean"};
        for (int i = 0; i < names.length; i++) {
            BillingStandIn.addProduct(new ProductDetails("sku_" + (101 + i), BillingClient.ProductType.INAPP, names[i], "All of " + names[i],
                    new ProductDetails.OneTimePurchaseOfferDetails(990000, "USD"), null));
        }
        // Runs after the server and billing are ready, so an override in a subclass starts with
        // them in place.
        game = startGame();
        idle();
    }

    /** The start: the launch screen, the privacy agreement accepted, then the game's activity. */
    Activity startGame() throws Exception {
        // The launch screen asks for the privacy agreement through a started-for-result activity;
        // handing back RESULT_OK accepts it, and the splash then starts the Intent used below for
        // MainActivity.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() throws Exception {
        // Closes the billing connection that the app opened, then empties BillingStandIn for the
        // next test.
        ProductPurchaseManager.INSTANCE.disconnectBilling();
        BillingStandIn.reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.shutdown();
    }

    /** The game's request (an account route and its parameters' json), and the page it opens. */
    <T extends Activity> ActivityController<T> open(String route, String params, Class<T> page) throws Exception {
        // The route's reply is JSON whose code must be 0; any other code fails here before a page
        // is looked for.
        assertEquals(0, new JSONObject(EngineMessageManager.dispatchProtocol("bb://account/" + route + "?" + params)).getInt("code"));
        // Only Intents started by the game activity are read, so the route must start its page
        // from there.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, next).setup();
        idle();
        return controller;
    }

    /** The game's request for a goods' detail page (its parameters' json), and the page it opens. */
    EshopDetailActivity openDetail(String params) throws Exception {
        // Kept so a test can drive the detail page's lifecycle, as ShopFreeTryTest does with
        // destroy.
        detailPage = open("openGoodsDetail", params, EshopDetailActivity.class);
        return detailPage.get();
    }

    /** The game's request for the shop page (its parameters' json), and the page it opens. */
    EshopActivity openShop(String params) throws Exception {
        return open("openGoodsPage", params, EshopActivity.class).get();
    }

    /** Taps the detail's buy button and answers the parents' check, right or wrong until it refuses. */
    static void buy(EshopDetailActivity detail, boolean right) {
        // rlPay is the buy button; the tap may start other activities before the check, so the
        // loop below skips them until it reaches VerifyActivity, and throws NullPointerException
        // if none comes.
        detail.findViewById(com.ralbetec.jalnoren.eshop.R.id.rlPay).performClick();
        idle();
        ShadowActivity.IntentForResult check;
        do {
            check = shadowOf(detail).getNextStartedActivityForResult();
        } while (!check.intent.getComponent().getClassName().equals(VerifyActivity.class.getName()));
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, check.intent).setup().get();
        // Answers until VerifyActivity finishes: a right answer should end it after one round,
        // while wrong ones go on until the check itself finishes.
        do {
            VerifyActivityTest.answer(verify, right);
        } while (!verify.isFinishing());
        // Hands the verify page's result code back to the detail as the answer to that same
        // request, which decides whether the buy goes on.
        shadowOf(detail).receiveResult(check.intent, shadowOf(verify).getResultCode(), null);
        idle();
    }

    /** The scripts that the app has handed to the game so far. */
    static String gameScripts() {
        // Joins the evaluated scripts one per line, so tests can search them all with contains.
        return String.join("\n", Cocos2dxJavascriptJavaBridge.getEvaluated());
    }
}

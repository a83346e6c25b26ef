/*
 * Starts the whole app for each subscribe test. A MockWebServer answers the package request, every
 * account host is pointed at it, Rx io runs on the calling thread, and BillingStandIn holds one
 * monthly subscription. Then startGame goes through the launch screen to MainActivity, and the VIP
 * flag is cleared. openMemberCenter asks SubscribeProxy for the member centre and builds it from
 * the Intent the game started. buy taps pay, reads the question and answers from VerifyActivity's
 * private fields by reflection, clicks the right answer and hands the result back.
 */
package com.jalnoren.plugin.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.jalnoren.app.MainActivity;
import com.jalnoren.plugin.googleplaypurchases.manager.ProductPurchaseManager;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugins.pao.SubscribeProxy;
import com.ralbetec.android.account.base.AccountManager;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.subscribe.R;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean;
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper;
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity;
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeProductAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the subscribe tests share. Each test class runs in its own process, and the app keeps the
 * current page for the process, so each buy has its own class.
 * The game opens the member centre (SubscribeProxy, which reaches PluginSubscribe through the
 * plugin host). Its packages come from the order server (a stand-in on 127.0.0.1 that the account
 * hosts point at) and their prices from Google Play billing (the stand-in, which answers unpaid
 * unless the test sets a purchase). A buy passes the parents' check first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SubscribeProgram {

    /**
     * The same id is the package's apple_ProductID in the server reply and the billing product's
     * id, so the package and its price share one id.
     */
    static final String SKU = "vip_month";

    /**
     * Answers every account host; started in startProgram and shut down in stop.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity game;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void startProgram() throws Exception {
        // Only a path ending in the super-package call gets a body; every other request gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("VipApi/GetVipSuperPackage")) {
                    // One package, Month, packageID 11, tagged basic; the reply's code is the
                    // string "0".
                    return new MockResponse().setBody("{\"code\":\"0\",\"message\":\"\",\"data\":{\"packageInfoList\":"
                            + "[{\"packageID\":11,\"name\":\"Month\",\"apple_ProductID\":\"" + SKU + "\",\"packageTag\":\"basic\"}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The server's root URL becomes every account host, so all those requests reach this
        // server.
        String host = server.url("/").toString();
        AccountManager.getInstance().setUdbReleaseHost(host).setPersonalDebugHost(host)
                .setPayReleaseHost(host).setPayDebugHost(host).setOrderHost(host);
        // Only the io scheduler is replaced here; main-thread work is run by idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        BillingStandIn.reset();
        // A subscription with one offer, offer-basic, tagged basic like the package, at 4990000
        // micros, 4.99 USD, for each period of P1M, one month.
        BillingStandIn.addProduct(new ProductDetails(SKU, BillingClient.ProductType.SUBS, "Month", "One month", null,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("offer-basic",
                        Collections.singletonList("basic"),
                        Collections.singletonList(new ProductDetails.PricingPhase(4990000, "USD", 0, "P1M"))))));
        // Runs after the server, the hosts and billing are ready, since the plugins load the
        // packages and prices during the start.
        game = startGame();
        idle();
        // The library keeps the member state for the process; each test starts as no member.
        SubscribeBusinessHelper.INSTANCE.setSubscribeVip(false);
    }

    /**
     * The start: the launch screen, the privacy agreement accepted, then every plugin of the
     * manifest inits (PluginSubscribe among them, which loads the packages and their prices) and
     * the game's activity opens.
     */
    Activity startGame() throws Exception {
        // The launch screen asks for the privacy agreement through a started-for-result activity;
        // handing back RESULT_OK accepts it, and the splash then starts the Intent used for
        // MainActivity.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() throws Exception {
        // Closes the billing connection that the app opened, then empties BillingStandIn and the
        // Rx and server state of the test.
        ProductPurchaseManager.INSTANCE.disconnectBilling();
        BillingStandIn.reset();
        RxJavaPlugins.reset();
        server.shutdown();
    }

    SubscribeActivity openMemberCenter() {
        // Opens the member centre without the reward video.
        return openMemberCenter(false);
    }

    /** The member centre; with showReward, the game also offers the reward video there. */
    SubscribeActivity openMemberCenter(boolean showReward) {
        // The source route is game/menu; the proxy starts SubscribeActivity from the game
        // activity, and that Intent is read back next.
        SubscribeProxy.Companion.showMemberCenter(game, new SubscribeSourceRouteBean("game", "menu"), showReward);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class, next).setup().get();
        idle();
        return screen;
    }

    /**
     * Reads a private int[] field of VerifyActivity by reflection; a missing field becomes an
     * AssertionError that fails the test, and a field of another type throws ClassCastException.
     */
    private static int[] field(VerifyActivity verify, String name) {
        try {
            Field field = VerifyActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return (int[]) field.get(verify);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Buys the shown product, answering the parents' check right. */
    void buy(SubscribeActivity screen) {
        // ll_pay is the buy button; unlike ShopProgram's buy, the check must be the first
        // started-for-result Intent, or the build below gets the wrong page.
        screen.findViewById(R.id.ll_pay).performClick();
        idle();
        ShadowActivity.IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, check.intent).setup().get();
        // factors holds the question's two numbers and options the six answers shown.
        int[] factors = field(verify, "factors");
        int[] answers = field(verify, "options");
        // The right answer is the product of the two factors; for example, 3 and 4 give 12.
        int product = factors[0] * factors[1];
        // Layout ids in the order of options, so answers[i] is the one clicked through options[i].
        int[] options = {com.jalnoren.plugin.googleverify.R.id.result1_layout, com.jalnoren.plugin.googleverify.R.id.result2_layout,
                com.jalnoren.plugin.googleverify.R.id.result3_layout, com.jalnoren.plugin.googleverify.R.id.result4_layout,
                com.jalnoren.plugin.googleverify.R.id.result5_layout, com.jalnoren.plugin.googleverify.R.id.result6_layout};
        for (int i = 0; i < options.length; i++) {
            // Clicks the first matching answer; if none matches, nothing is clicked and the check
            // stays open.
            if (answers[i] == product) {
                verify.findViewById(options[i]).performClick();
                break;
            }
        }
        idle();
        // Hands the verify page's result code back to the member centre as the answer to its
        // request.
        shadowOf(screen).receiveResult(check.intent, shadowOf(verify).getResultCode(), null);
        idle();
    }
}

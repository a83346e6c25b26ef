/*
 * Exercises the business group's routes by dispatching protocol strings, reading the code and data
 * of each JSON reply, and then checking what the route left behind: started pages, stored
 * preferences, calls into a web page, toasts, log lines, bus events and config values. Across
 * these tests a missing required argument is refused with 2 or 3, depending on the route, and 0
 * means the route ran. Each test starts the AdPlacesServer and a plain game page, which it also
 * places on ActivityStack. The teardown clears any saved user and shuts the server down.
 */
package com.jalnoren.route.routetable;

import static com.jalnoren.plugin.adbase.AdPlacesServer.idle;
import static com.jalnoren.plugin.adbase.AdPlacesServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.WelcomeInsertManager;
import com.jalnoren.plugin.adbase.AdPlacesServer;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugins.pao.DataSync;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.android.account.base.AccountManager;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.jalnoren.base.manager.ActivityStack;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.utils.RxBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The "business" group, sent as the game's scripts send it, after the app's start has registered the
 * routes (the ad plugin with its placements from the ad-strategy server, for the reward video).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRoutesTest {
    private final AdPlacesServer server = new AdPlacesServer();
    private Activity game;

    @Before
    public void startApp() throws Exception {
        server.startApp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The stack may not have seen this page being created, so it is put on top by hand, as its
        // lifecycle callbacks would do; the game page is then the top page while the routes run.
        if (ActivityStack.getInstance().getTopActivity() != game) {
            ActivityStack.getInstance().onActivityCreated(game, null);
        }
    }

    @After
    public void stopServer() throws Exception {
        // The buyVip test saves a logged-in user; clearing it keeps later tests from running with
        // that account.
        AccountManager.getInstance().saveUser(null);
        server.shutdown();
    }

    private static JSONObject send(String protocol) throws Exception {
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    /**
     * Shortcut for routes whose only checked result is the numeric code.
     */
    private static int code(String protocol) throws Exception {
        return send(protocol).getInt("code");
    }

    /**
     * Pops the next page started from the game page; when none was started, an empty Intent is
     * returned so that startedClass answers null instead of failing.
     */
    private Intent started() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return intent == null ? new Intent() : intent;
    }

    private static String startedClass(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void rewardVideoLoadsAndShowsForTheGame() throws Exception {
        // The reward video is reported open before any preload has run.
        assertTrue(send("bb://business/isInspireOpen").getBoolean("data"));
        assertEquals(0, code("bb://business/incentiveVideoPreload"));
        waitFor(() -> {
            try {
                return send("bb://business/isPlayInspireVideo").getBoolean("data");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // Both validation checks are turned off in the arguments; idle lets the queued start of
        // NativeRewardActivity happen before the started page is read.
        assertEquals(0, code("bb://business/showInspireVideo?{\"isOpenNetworkValidation\":false,\"isOpenTrafficValidation\":false}"));
        idle();
        assertEquals(NativeRewardActivity.class.getName(), startedClass(started()));
    }

    @Test
    public void runTimeIsTheTimeBetweenStartAndStop() throws Exception {
        // A start without a sign is refused with 2.
        assertEquals(2, code("bb://business/startToRecordAppRunTime"));

        assertEquals(0, code("bb://business/startToRecordAppRunTime?{\"sign\":\"level1\"}"));
        // Worked through: start at t, stop at t+5 s, query at t+10 s; the reply is 5000 ms, so
        // only the time between start and stop counts, not the time since the stop.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(0, code("bb://business/stopToRecordAppRunTime"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(5000, send("bb://business/getSingleRunTime").getLong("data"));
    }

    @Test
    public void verifyNeedsKindAndPlaceThenOpensTheParentCheck() throws Exception {
        // kind alone or place alone is refused with 3; both are required.
        assertEquals(3, code("bb://business/showVerify?{\"kind\":0}"));
        assertEquals(3, code("bb://business/showVerify?{\"place\":\"SafeParent\"}"));

        assertEquals(0, code("bb://business/showVerify?{\"kind\":0,\"place\":\"SafeParent\"}"));
        // The verify page is started for a result, so it is read from the for-result queue rather
        // than the plain one.
        Intent verify = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(VerifyActivity.class.getName(), startedClass(verify));
        assertEquals("SafeParent", verify.getStringExtra("place"));
    }

    @Test
    public void valuesTheGameHandsOverAreKept() throws Exception {
        // Without time the call replies 3; with time 30 the value is stored under
        // QQ_WAIT_SHOW_TIME.
        assertEquals(3, code("bb://business/setLittleFriendAppear"));
        assertEquals(0, code("bb://business/setLittleFriendAppear?{\"time\":30}"));
        assertEquals(30, SpUtil.getInt("QQ_WAIT_SHOW_TIME", 0));

        assertEquals(2, code("bb://business/updateBlackListWithLittleTrain"));
        // The data argument is a JSON array encoded as a string, and it is stored as that same
        // string under DataSync.KEY_BLACK_LIST.
        assertEquals(0, code("bb://business/updateBlackListWithLittleTrain?{\"data\":\"[\\\"g1\\\"]\"}"));
        assertEquals("[\"g1\"]", SpUtil.getString(DataSync.KEY_BLACK_LIST, ""));

        assertEquals(0, code("bb://business/setGameBusinessConfig?{\"isSupportShowWelcomeInsert\":false}"));
        assertFalse(WelcomeInsertManager.INSTANCE.isSupportShowWelcomeInsert());
        // Sending the config without the flag sets the welcome insert back to supported, so a
        // missing flag means true rather than keeping the earlier false.
        assertEquals(0, code("bb://business/setGameBusinessConfig"));
        assertTrue(WelcomeInsertManager.INSTANCE.isSupportShowWelcomeInsert());
    }

    /**
     * Depth-first search of a view tree, visiting children in index order and returning the first
     * WebView it meets, or null when there is none; GameRoutesTest uses it too.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void buyVipAnswersTheWebPageWhichGoesBackOnRequest() throws Exception {
        // Without packageId the reply is 2; with packageId, but while no web page is open and no
        // user is saved, the reply is 1.
        assertEquals(2, code("bb://business/buyVip?{\"parentCheck\":{}}"));
        assertEquals(1, code("bb://business/buyVip?{\"packageId\":\"vip_month\",\"parentCheck\":{}}"));

        // Opens the app's web page from the game page and builds it from the recorded intent,
        // because Robolectric does not launch it.
        BaseUnifyWebViewActivity.startWebView(game, false, "https://a.example/vip", "", false);
        Activity page = Robolectric.buildActivity(BaseUnifyWebViewActivity.class, started()).setup().get();
        ShadowWebView web = shadowOf(findWebView(page.getWindow().getDecorView()));
        UserBean user = new UserBean();
        user.setAccountID(99);
        // With a user saved and the web page in place, the purchase replies 0, and its result
        // comes back to the page as a call to the named callback.
        AccountManager.getInstance().saveUser(user);
        assertEquals(0, code("bb://business/buyVip?{\"packageId\":\"vip_month\",\"callbackName\":\"payDone\",\"parentCheck\":{}}"));
        // the billing stand-in answers unpaid
        waitFor(() -> "javascript:payDone({\"TradeStatus\":\"0\"})".equals(web.getLastLoadedUrl()));

        // Two history entries give the page somewhere to go back to; idle lets the queued goBack
        // run before the count is read.
        web.pushEntryToHistory("https://a.example/vip");
        web.pushEntryToHistory("https://a.example/vip/2");
        assertEquals(0, code("bb://business/webViewGoBack"));
        idle();
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void activePageOpensByItsType() throws Exception {
        // A missing type, type 1 without param, and type 4 even with a param are all refused with
        // 2.
        assertEquals(2, code("bb://business/openActivePage"));
        assertEquals(2, code("bb://business/openActivePage?{\"type\":\"1\"}"));
        assertEquals(2, code("bb://business/openActivePage?{\"type\":\"4\",\"param\":\"x\"}"));

        assertEquals(0, code("bb://business/openActivePage?{\"type\":\"1\",\"param\":\"https://a.example/p\"}"));
        Intent page = started();
        assertEquals(BaseUnifyWebViewActivity.class.getName(), startedClass(page));
        assertTrue(page.getExtras().toString().contains("https://a.example/p"));

        // Type 2 hands the URL to a VIEW intent that is started from the application rather than
        // the game page, so it is read from the application's shadow.
        assertEquals(0, code("bb://business/openActivePage?{\"type\":\"2\",\"param\":\"https://a.example/q\"}"));
        Intent browser = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://a.example/q", browser.getDataString());

        // Type 3 only shows a toast that names the route and the type.
        assertEquals(0, code("bb://business/openActivePage?{\"type\":\"3\"}"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("openActivePage 3"));
    }

    @Test
    public void inAppDetailOpensTheGoodsDetail() throws Exception {
        // Without GoodsID the reply is 3; idle runs the queued start of the detail page before it
        // is read.
        assertEquals(3, code("bb://business/inAppDetail"));
        assertEquals(0, code("bb://business/inAppDetail?{\"GoodsID\":\"g42\"}"));
        idle();
        assertEquals(EshopDetailActivity.class.getName(), startedClass(started()));
    }

    @Test
    public void payEventReachesTheAnalytics() throws Exception {
        // type and var1 are each required; sending one without the other replies 3.
        assertEquals(3, code("bb://business/exitgameanalytics?{\"type\":3}"));
        assertEquals(3, code("bb://business/exitgameanalytics?{\"var1\":\"E1\"}"));

        assertEquals(0, code("bb://business/exitgameanalytics?{\"type\":3,\"var1\":\"E1\",\"var2\":\"k\",\"var3\":\"v\"}"));
        boolean recorded = false;
        // Any matching entry under the Aiolos log tag passes the test; the message lists var1,
        // var2 and var3 in that order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Aiolos")) {
            recorded |= item.msg.equals("recordEvent [E1, k, v]");
        }
        assertTrue(recorded);
    }

    @Test
    public void subscribeClickIsPostedToItsListeners() throws Exception {
        List<CommonActionRxBean> events = new ArrayList<>();
        // Collects every CommonActionRxBean posted under its tag; the count is read straight after
        // the call, with no waiting, so exactly one event must already have arrived.
        RxBus.get().register(CommonActionRxBean.TAG, CommonActionRxBean.class).subscribe(events::add);
        assertEquals(0, code("bb://business/subsClick?{\"payPlansName\":\"month\",\"payPlansId\":\"p1\"}"));
        assertEquals(1, events.size());
    }

    @Test
    public void recommendAdAnswersWhetherTheModuleIsThere() throws Exception {
        // Without a type the reply is 3; otherwise data tells whether a module of that type
        // exists, true for Shop and false for an unknown name.
        assertEquals(3, code("bb://business/showRecommendAd"));
        assertTrue(send("bb://business/showRecommendAd?{\"type\":\"Shop\"}").getBoolean("data"));
        assertFalse(send("bb://business/showRecommendAd?{\"type\":\"NoSuchModule\"}").getBoolean("data"));
    }

    @Test
    public void configActionsNeedAKey() throws Exception {
        // Each config action refuses a missing key with 3; the action name labels the assertion
        // that fails.
        for (String action : new String[]{"getConfig", "getConfigList", "getConfigEndTime", "isConfigEffectiveTime"}) {
            assertEquals(action, 3, code("bb://business/" + action));
        }
        // An unknown key falls back to defaultValue.
        assertEquals("fallback", send("bb://business/getConfig?{\"key\":\"none\",\"defaultValue\":\"fallback\"}").getString("data"));
    }

    @Test
    public void aRefreshedConfigGivesTheGameItsNewValue() throws Exception {
        // A one-slot array, so that the dispatcher, which is built once, reads whatever value the
        // loop has set for the next request.
        String[] max = new String[1];
        MockWebServer configServer = new MockWebServer();
        configServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets a game_level category whose Data is a JSON string holding
                // max; for example, with max set to 9 the route's data is {"max":9} and the max
                // param alone is "9".
                return new MockResponse().setBody("{\"Code\":\"0\",\"Data\":{\"Config\":{\"game_level\":"
                        + "[{\"ConfigID\":1,\"Data\":\"{\\\"max\\\":" + max[0] + "}\"}]}}}");
            }
        });
        configServer.start();
        BBConfig.getInstance().initModuleApp(2, configServer.url("/").toString(), true, false);
        // The second pass, with 5, shows that a refresh replaces the value the first pass loaded,
        // rather than only setting it the first time.
        for (String value : new String[]{"9", "5"}) {
            max[0] = value;
            Boolean[] result = new Boolean[1];
            // result stays null until the callback runs, which is what waitFor watches for; the
            // success flag the callback receives must then be true.
            ConfigManager.getInstance().requestCategoryData("game_level", isSuccess -> result[0] = isSuccess);
            waitFor(() -> result[0] != null);
            assertTrue(result[0]);
            assertEquals("{\"max\":" + value + "}", send("bb://business/getConfig?{\"key\":\"game_level\"}").getString("data"));
            assertEquals(value, send("bb://business/getConfig?{\"key\":\"game_level\",\"param\":\"max\"}").getString("data"));
        }
        configServer.shutdown();
    }
}

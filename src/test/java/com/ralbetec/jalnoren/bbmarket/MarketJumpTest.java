/*
 * Checks which market package the market SDK resolves and what intent it starts. Each test clears
 * the static MarketJumpConfig.instance, then either starts the real SplashAct (Google Play setup)
 * or calls BBMarketSDKManager.init with a domestic config. Markets are made usable by installing
 * packages whose activity handles market: VIEW intents in Robolectric's package manager. The last
 * test sends a config switch from a MockWebServer, through BBConfig, to turn on the fallback
 * market.
 */
package com.ralbetec.jalnoren.bbmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.manager.MarketJumpConfig;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Which market the SDK opens: the app's start sets it up for Google Play; a domestic product
 * prefers its channel's market, then the first usable one in order; with none, the config's
 * switch decides between the fallback market and a "no market" notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJumpTest {

    /**
     * The Robolectric application, whose package manager holds the installed markets and whose
     * shadow records started activities.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MarketJumpConfig keeps its setup in a static instance. Nulling it stops one test's
        // channel or config from deciding the next test's market.
        MarketJumpConfig.instance = null;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running any posted work that falls due within the
        // given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call re-inits the shared SDK, so a test can switch channels in turn. Business id 4000
     * and app id 4001 are the product values for a domestic setup.
     */
    private void initDomestic(String channel) {
        BBMarketConfig config = new BBMarketConfig();
        config.setChannel(channel);
        config.setRunEnvironment(0);
        config.setAppId(4001);
        config.setBusinessId(4000);
        config.setDomainInfo(BBNetWorkHelper.getDomainInfo());
        BBMarketSDKManager.get().init(config);
    }

    /** Installs a market that opens the app's detail page. */
    private void installMarket(String marketPackage) {
        // The package alone is not enough: the detail activity also needs an ACTION_VIEW filter
        // for the market scheme, or a market: intent to that package would not resolve.
        PackageInfo info = new PackageInfo();
        info.packageName = marketPackage;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName detail = new ComponentName(marketPackage, marketPackage + ".Detail");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(detail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(detail, filter);
    }

    @Test
    public void appStartSetsTheSdkUpForGooglePlay() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle(50);
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        // The agreement screen may not be started, so the result is only sent when one was asked
        // for.
        if (agreement != null) {
            shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
            idle(50);
        }

        assertTrue(BBMCoreUtil.isGoogle());
        assertEquals("A001", BBMCoreUtil.getChannel());
        assertEquals("com.android.vending", BBMarketSDKManager.get().getMarketTag(""));
        BBMarketSDKManager.get().jumpMarket(new JumpMarketData("com.android.vending", "com.example.game"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getPackage());
        // The details URI carries the game's id plus caller, set to this app's package name.
        assertEquals("market://details?id=com.example.game&caller=" + app.getPackageName(), opened.getDataString());
    }

    @Test
    public void channelMarketComesFirstThenTheOrderOfTheChain() {
        installMarket("com.huawei.appmarket");
        installMarket("com.xiaomi.market");
        installMarket("com.bbk.appstore");

        // With xiaomi, huawei and bbk all installed, the A004_mi channel picks its own market,
        // com.xiaomi.market.
        initDomestic("A004_mi");
        assertEquals("com.xiaomi.market", BBMarketSDKManager.get().getMarketTag(""));

        initDomestic("A001");
        // A001 gets huawei, the first installed market in the chain's order.
        assertEquals("com.huawei.appmarket", BBMarketSDKManager.get().getMarketTag(""));

        // A017 resolves to bbk even though huawei is installed and earlier in the chain, so this
        // comes from the channel preference.
        initDomestic("A017");
        BBMarketSDKManager.get().jumpMarket(new JumpMarketData(BBMarketSDKManager.get().getMarketTag(""), "com.example.game"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.bbk.appstore", opened.getPackage());
        // For this market the URI gets an extra th_name=is_auto_down parameter after caller.
        assertEquals("market://details?id=com.example.game&caller=" + app.getPackageName() + "&th_name=is_auto_down",
                opened.getDataString());
    }

    @Test
    public void withoutAMarketTheConfigSwitchChoosesTheFallbackMarket() throws Exception {
        initDomestic("A001");
        // No market is installed, so the tag is empty. Jumping then shows the "no market" toast
        // and starts no activity.
        assertEquals("", BBMarketSDKManager.get().getMarketTag(""));
        BBMarketSDKManager.get().jumpMarket(new JumpMarketData("", "com.example.game"));
        idle(10);
        assertEquals("无法打开应用商店", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The config's switch arrives with the next config request, after the SDK's start.
        Thread.sleep(1000);
        MockWebServer server = new MockWebServer();
        // The config server returns ConfigID 3 for the matrix_Use_Default_Method_To_OpenMarket
        // key, with isSupport true in its Data string.
        server.enqueue(new MockResponse().setBody("{\"Code\":\"0\",\"Data\":{\"Config\":{\"matrix_Use_Default_Method_To_OpenMarket\":"
                + "[{\"ConfigID\":3,\"Data\":\"{\\\"isSupport\\\":true}\"}]}}}"));
        server.start();
        // Points BBConfig's requests at the MockWebServer's URL.
        BBConfig.getInstance().initModuleApp(2, server.url("/").toString(), true, false);
        // Both onError and onSuccess set the flag, so the loop ends either way. The assertions
        // below decide whether the switch arrived.
        boolean[] done = new boolean[1];
        BBConfig.getInstance().request(null, "matrix_Use_Default_Method_To_OpenMarket", false,
                new ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    @Override
                    public void onError(String error) {
                        done[0] = true;
                    }

                    @Override
                    public void onSuccessVerData(VerData verData) {
                    }

                    @Override
                    public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
                        done[0] = true;
                    }
                });
        // Polls up to 250 rounds of 20 ms (about 5 s), idling the looper each round so callbacks
        // posted to the main thread run.
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            idle(0);
        }
        idle(10);
        server.shutdown();

        // Once the switch is on, the tag becomes DEFAULT_METHOD even with no market installed.
        assertEquals("DEFAULT_METHOD", BBMarketSDKManager.get().getMarketTag(""));
        BBMarketSDKManager.get().jumpMarket(new JumpMarketData("DEFAULT_METHOD", "com.example.game"));
        idle(10);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertNull(opened.getPackage());
        // The fallback starts a plain VIEW intent with no target package, and the URI has only the
        // id, with no caller parameter.
        assertEquals("market://details?id=com.example.game", opened.getDataString());
    }
}

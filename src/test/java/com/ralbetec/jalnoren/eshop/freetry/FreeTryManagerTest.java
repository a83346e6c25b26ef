/*
 * Exercises FreeTryManager for goods 101 on top of the goods that ShopServer serves. Each test
 * feeds it a JSON array of free-try configs, creates a provider and checks its state, availability
 * and grant. setUp loads the goods data through ShopGoodsManager and fails unless the load
 * reported success, so goods 101 to 103 are known before any config is read.
 * FreeTryManager.getInstance() keeps configs and the prop count between tests, so tearDown clears
 * both.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.ralbetec.jalnoren.eshop.HostCallback;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.ShopServer;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryProvider;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The free try of a goods, as the game configures it when it opens the shop: the strategy follows
 * the unlock type, and a try is granted while plays, props or a loaded rewarded video allow it.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTryManagerTest {
    private final ShopServer server = new ShopServer();
    private HostCallback host;
    /**
     * Holds the grant the last request reported. request resets it to null first, so an unboxing
     * NullPointerException in request means the callback did not run before requestFreeTry
     * returned.
     */
    private final Boolean[] granted = new Boolean[1];

    @Before
    public void setUp() throws Exception {
        ShopServer.pointShopAt(server.start());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        host = HostCallback.install();
        ShopGoodsManager.instance.clearPageData();
        ShopGoodsManager.instance.reset();
        boolean[] loaded = new boolean[1];
        ShopGoodsManager.instance.loadGoodsDataOnly(new ShopGoodsManager.LoadCallback() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        // The trampolined load has already run by now. Idling delivers anything posted to the main
        // looper before loaded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded[0]);
    }

    @After
    public void tearDown() throws Exception {
        FreeTryManager.getInstance().clearConfigs();
        FreeTryManager.getInstance().setPropCount(0);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.shutdown();
    }

    private FreeTryProvider freeTry(String config) {
        // Wraps the single config in the array form loadConfigs parses, then builds a provider for
        // goods 101.
        FreeTryManager.getInstance().loadConfigs("[" + config + "]");
        return FreeTryManager.getInstance().createFreeTry("101");
    }

    private boolean request(FreeTryProvider provider) {
        granted[0] = null;
        // The callback returns null because its type requires a return value.
        provider.requestFreeTry("101", "detail", result -> {
            granted[0] = result;
            return null;
        });
        return granted[0];
    }

    @Test
    public void directTryUnlocksTheGoodsUntilItsPlaysRunOut() {
        FreeTryProvider direct = freeTry("{\"goodsId\":\"101\",\"unlockType\":1,\"isLocked\":true,\"moduleName\":\"m101\",\"maxFreePlay\":2,\"usedTimes\":1}");
        // With unlockType 1 and 1 of 2 plays used, the state is 1 and the goods reads as unlocked.
        assertEquals(1, direct.getFreeTryState());
        assertTrue(direct.isFreeTryUnlocked("101"));
        assertTrue(request(direct));
        // The unlock object is the second element of the host's last gameCallback record. Gson
        // turns it into a tree so its fields are read by their JSON names.
        JsonObject unlock = new Gson().toJsonTree(host.last("gameCallback")[1]).getAsJsonObject();
        assertEquals(EshopUnlockBean.UnlockType.FREE_TRY, unlock.get("unLockType").getAsInt());
        assertEquals("m101", unlock.getAsJsonObject("freeConfig").get("moduleName").getAsString());

        // With usedTimes equal to maxFreePlay (2 of 2), the goods no longer reads as unlocked and
        // the free-try-ended text is toasted.
        FreeTryProvider usedUp = freeTry("{\"goodsId\":\"101\",\"unlockType\":1,\"isLocked\":true,\"moduleName\":\"m101\",\"maxFreePlay\":2,\"usedTimes\":2}");
        assertFalse(usedUp.isFreeTryUnlocked("101"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eshop_txt_free_try_end), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void propTryNeedsEnoughProps() {
        FreeTryProvider prop = freeTry("{\"goodsId\":\"101\",\"unlockType\":3,\"isLocked\":true,\"moduleName\":\"m101\",\"needPropsNum\":3,\"maxFreePlay\":5,\"usedTimes\":0}");
        assertEquals(3, prop.getFreeTryState());
        // needPropsNum is 3. With 2 props the try is unavailable and the host gets no
        // gameCallback. With 3 it is granted and reported.
        FreeTryManager.getInstance().setPropCount(2);
        assertFalse(prop.isFreeTryAvailable());
        assertFalse(request(prop));
        assertNull(host.last("gameCallback"));

        FreeTryManager.getInstance().setPropCount(3);
        assertTrue(prop.isFreeTryAvailable());
        assertTrue(request(prop));
        assertNotNull(host.last("gameCallback"));
    }

    @Test
    public void adTryOnlyWithALoadedRewardedVideo() {
        String ad = "{\"goodsId\":\"101\",\"unlockType\":2,\"isLocked\":true,\"moduleName\":\"m101\",\"maxFreePlay\":2,\"usedTimes\":0}";
        // unlockType 2 gives STATE_NONE while HostCallback answers isRewardLoad with false, and
        // state 2 once it answers true. A new provider is built for each check.
        assertEquals(FreeTryProvider.FreeTryState.STATE_NONE, freeTry(ad).getFreeTryState());
        host.rewardLoaded = true;
        assertEquals(2, freeTry(ad).getFreeTryState());
    }

    @Test
    public void goodsOutsideTheShopHaveNoFreeTry() {
        // Goods 999 is not in the server's goods list, so even a config for it yields STATE_NONE.
        FreeTryManager.getInstance().loadConfigs("[{\"goodsId\":\"999\",\"unlockType\":1,\"isLocked\":true,\"maxFreePlay\":2}]");
        assertEquals(FreeTryProvider.FreeTryState.STATE_NONE, FreeTryManager.getInstance().createFreeTry("999").getFreeTryState());
    }
}

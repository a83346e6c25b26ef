/*
 * Checks the AccountManager singleton: saving the user with its VIP-change report, storing the
 * baby info and the IPC JSON strings built from the saved data, the host setters as read back
 * through AccountInfoProvider, and the device-check settings. Because the instance is shared by
 * every test, tearDown clears the callback, the user and debug mode, so a VIP report or debug host
 * cannot leak into the next test.
 */
package com.ralbetec.android.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The account base: the saved user and baby info, the hosts the order centre builds its URLs on,
 * the device check settings, and the IPC read of the saved data.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * The same instance is seen by every test in the run, which is why tearDown resets its state.
     */
    private final AccountManager manager = AccountManager.getInstance();

    @After
    public void tearDown() {
        manager.setCallback(null);
        manager.saveUser(null);
        manager.setDebugMode(false);
    }

    /**
     * Builds a user from only the fields the VIP comparison looks at, so two users built with
     * equal arguments count as unchanged.
     */
    private static UserBean user(long id, int vipType, int vipExpiry) {
        UserBean user = new UserBean();
        user.setAccountID(id);
        user.setVipType(vipType);
        user.setVipExpiry(vipExpiry);
        return user;
    }

    @Test
    public void savedUserIsReadBackAndVipChangesAreReported() {
        int[] calls = {0};
        // Clearing first makes the first save a change from "no user", which is reported once.
        manager.saveUser(null);
        manager.setCallback(() -> calls[0]++);

        manager.saveUser(user(7, 1, 0));
        assertEquals(7, manager.getUserBean().getAccountID());
        assertEquals(1, calls[0]);

        // Same VIP fields: no report; a VIP field changed: one more report; logout: one more.
        UserBean renamed = user(7, 1, 0);
        renamed.setNickName("other");
        manager.saveUser(renamed);
        assertEquals(1, calls[0]);
        manager.saveUser(user(7, 1, 1));
        assertEquals(2, calls[0]);
        manager.saveUser(null);
        assertNull(manager.getUserBean());
        assertEquals(3, calls[0]);
    }

    @Test
    public void babyInfoAndUserAreServedAsJsonForIpc() {
        BabyInfo baby = new BabyInfo();
        baby.setName("Mia");
        manager.saveBabyInfo(Collections.singletonList(baby));
        assertEquals("Mia", manager.getBabyInfoList().get(0).getName());
        assertTrue(AccountManager.getBabyInfoIpcJson().contains("\"Mia\""));

        // An empty list is read back as null, and the IPC JSON for it is an empty string, not
        // "[]".
        manager.saveBabyInfo(Collections.emptyList());
        assertNull(manager.getBabyInfoList());
        assertEquals("", AccountManager.getBabyInfoIpcJson());

        manager.saveUser(user(42, 0, 0));
        assertTrue(AccountManager.getUserBeanIpcJson().contains("\"accountID\":42"));
    }

    @Test
    public void hostsGetATrailingSlashAndDebugModePicksTheDebugHost() {
        AccountInfoProvider provider = new AccountInfoProvider();
        manager.setOrderHost("http://order.test");
        manager.setPayReleaseHost("http://pay.test");
        manager.setPayDebugHost("http://pay-debug.test");
        manager.setUdbReleaseHost("http://udb.test");
        manager.setPersonalDebugHost("http://udb-debug.test");

        assertEquals("http://order.test/", provider.getUserName());
        assertEquals("http://pay.test/", provider.getUserId());
        assertEquals("http://udb.test/", provider.getUserToken());

        // Debug mode switches the pay and udb hosts to their debug variants; the order host is not
        // checked against a debug value.
        manager.setDebugMode(true);
        assertEquals("http://pay-debug.test/", provider.getUserId());
        assertEquals("http://udb-debug.test/", provider.getUserToken());
    }

    @Test
    public void deviceCheckIntervalIsNeverUnderFifteenSeconds() {
        assertFalse(manager.isCheckOnlyDevice());
        // The requested 5000 ms is raised to the 15000 ms floor, while 60000 ms is above it and is
        // kept.
        manager.configureDeviceCheck(true, 5000, null);
        assertTrue(manager.isCheckOnlyDevice());
        assertEquals(15000, manager.getCheckInterval());
        manager.configureDeviceCheck(true, 60000, null);
        assertEquals(60000, manager.getCheckInterval());
    }
}
